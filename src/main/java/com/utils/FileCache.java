package com.utils;

import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * The Weibo views' names for the file cache of FileUtils: same folder, same file names.
 */
public class FileCache {
	public static String getMD5(String url) {
		return FileUtils.fileName(url);
	}

	public static boolean fileExists(String relPath) {
		return FileUtils.exists(relPath);
	}

	public static Drawable loadDrawable(String name) throws IOException {
		return FileUtils.readDrawable(name);
	}
}
