package com.utils;

import android.graphics.Bitmap;

/**
 * Saves a shown picture for the user, as FileUtils.saveBitmap does.
 */
public class FileSaver {
	public static void save(Bitmap bitmap, String name) {
		FileUtils.saveBitmap(bitmap, name);
	}
}
