/*
 * Static file helpers for caching: removing zero-length files and creating a file's parent folders
 * before it is written.
 */
package com.solbelor.util;

import java.io.File;

public final class FileUtil
{
	private FileUtil()
	{
	}

	/** Removes an empty (broken) cached file, so that it is fetched again. */
	public static void checkFile(File file)
	{
		// Folders and missing files are left alone, and the delete result is ignored.
		if (file.isFile() && file.length() == 0)
			file.delete();
	}

	/** Makes the folders that a file is to be written into. */
	public static void ensureDirectory(File file)
	{
		File parent = file.getParentFile();
		// A bare file name has no parent, so no folder is made.
		if (parent != null && !parent.exists())
			parent.mkdirs();
	}
}
