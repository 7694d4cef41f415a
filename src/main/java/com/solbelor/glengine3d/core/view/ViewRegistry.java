/*
 * Keeps a process-wide map from name to view, reached through an eagerly created instance.
 * Registering a name twice keeps only the later view. get returns null for a name never
 * registered.
 */
package com.solbelor.glengine3d.core.view;

import java.util.HashMap;

/**
 * Views by name, e.g. the SceneView under its activity's simple name.
 */
public final class ViewRegistry
{
	private static final ViewRegistry instance = new ViewRegistry();
	private final HashMap<String, Object> views = new HashMap<String, Object>();

	public static ViewRegistry getInstance()
	{
		return instance;
	}

	public final void register(String name, Object view)
	{
		views.put(name, view);
	}

	public final Object get(String name)
	{
		return views.get(name);
	}
}
