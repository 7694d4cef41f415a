/*
 * Carries input from the UI thread to the GL thread: onTouchEvent and onKeyDown wrap their work in
 * Runnables, queueEvent stores them in a locked list, and runEvents drains that list inside
 * onDrawFrame. The root Node is shared by both threads. findKeyAction reads the tree on the UI
 * thread, while every touch dispatch, update and draw happens on the GL thread. onSurfaceChanged
 * sets a virtual-unit projection, so everything the scene queues is in virtual units whatever the
 * surface size.
 */
package com.solbelor.glengine3d.core.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solbelor.glengine3d.config.ScreenConfig;
import com.solbelor.glengine3d.core.event.action.KeyAction;
import com.solbelor.glengine3d.text.font.FontManager;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.framework.time.Clock;
import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.glengine3d.texture.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view that owns the root scene. Its renderer, each frame on the GL thread: uploads
 * pending textures (waking the loader), deletes deferred ones, runs the queued events (input,
 * queueEvent), ticks the Clock, updates the scene, uploads new glyphs and draws. Events are kept
 * in the view's own queue, which onDrawFrame drains, so frames driven by calling the renderer
 * directly also run them.
 */
public class SceneView extends GLSurfaceView
{
	/** Told on the GL thread when the surface (and with it the GL context) is created. */
	public interface SurfaceListener
	{
		void onSurfaceCreated(GL10 gl);
	}

	private final Node scene = new Node();
	/**
	 * Guarded by its own monitor. Any thread may add to it, and only runEvents empties it.
	 */
	private final ArrayList<Runnable> events = new ArrayList<Runnable>();
	private final Renderer renderer = new SceneRenderer();
	private SurfaceListener surfaceListener;

	public SceneView(Context context)
	{
		super(context);
		// Lets the view hold focus in touch mode, so BACK and MENU presses reach onKeyDown.
		setFocusableInTouchMode(true);
		// The renderer field is already set here, because field initialisers run after
		// super(context) and before the rest of the constructor.
		setRenderer(renderer);
	}

	public final Node getScene()
	{
		return scene;
	}

	public final Renderer getRenderer()
	{
		return renderer;
	}

	public final void setSurfaceListener(SurfaceListener listener)
	{
		surfaceListener = listener;
	}

	/** Runs r on the GL thread at the start of the next frame. */
	@Override
	public void queueEvent(Runnable r)
	{
		synchronized (events)
		{
			events.add(r);
		}
	}

	/** Queued in virtual units (y up) for the scene; always taken. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Y is flipped, then both axes are divided by the scale. For example, with screenHeight
		// 960 and scaleY 2, a raw y of 900 becomes (960 - 900) / 2 = 30.
		final TouchEvent e = new TouchEvent(event.getActionMasked(), event.getX() / ScreenConfig.scaleX,
				(ScreenConfig.screenHeight - event.getY()) / ScreenConfig.scaleY);
		queueEvent(new Runnable()
		{
			public void run()
			{
				scene.dispatchTouch(e);
			}
		});
		// Returning true keeps the rest of the gesture, its moves and its up, coming to this view.
		return true;
	}

	/** BACK and MENU go to the key action of the visible scene that has one. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
		{
			// The action is chosen now, at press time, but it runs later on the GL thread.
			final KeyAction action = scene.findKeyAction();
			if (action != null)
			{
				queueEvent(new Runnable()
				{
					public void run()
					{
						action.onKey();
					}
				});
				// The key counts as used even if onKey later returns false.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void runEvents()
	{
		Runnable[] queued;
		synchronized (events)
		{
			// The list is copied and cleared under the lock, and the Runnables run outside it. A
			// Runnable that queues another event therefore neither blocks nor changes the array
			// being walked, and the new event runs next frame.
			queued = events.toArray(new Runnable[events.size()]);
			events.clear();
		}
		for (int i = 0; i < queued.length; i++)
		{
			queued[i].run();
		}
	}

	private final class SceneRenderer implements Renderer
	{
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			gl.glDisable(GL10.GL_DITHER);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glClearColor(0f, 0f, 0f, 1f);
			TextureManager tm = TextureManager.getInstance();
			// A new surface means a new GL context, so all textures are dropped and loaded again.
			// Glyph caches are marked stale for the same reason.
			tm.unloadAll();
			tm.loadAll(gl, getResources());
			FontManager.getInstance().invalidateAll();
			if (surfaceListener != null)
			{
				surfaceListener.onSurfaceCreated(gl);
			}
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			ScreenConfig.setSurfaceSize(width, height);
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// One unit is one virtual pixel, with the origin at the bottom-left.
			gl.glOrthof(0f, ScreenConfig.VIRTUAL_WIDTH, 0f, ScreenConfig.VIRTUAL_HEIGHT, -1f, 1f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}

		public void onDrawFrame(GL10 gl)
		{
			TextureManager tm = TextureManager.getInstance();
			// Uploads come before events and the update, so a texture that finished loading is
			// usable by this frame's scene.
			if (tm.hasPending())
			{
				tm.uploadPending(gl);
				tm.wakeWaiters();
			}
			if (tm.hasDeferredDeletes())
			{
				tm.deleteDeferred(gl);
			}
			// Input runs before Clock.tick and scene.frame, so a touch takes effect in the same
			// frame.
			runEvents();
			Clock.tick();
			scene.frame();
			// After the update, so text set by listeners this frame has its glyphs.
			FontManager.getInstance().uploadAll(gl);
			// The clear comes after the update, because the draw only replays what scene.frame
			// queued into BatchRenderer.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			BatchRenderer.getInstance().draw(gl);
		}
	}
}
