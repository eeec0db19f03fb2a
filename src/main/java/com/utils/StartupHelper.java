package com.utils;

import java.io.File;

/**
 * Start-up work: makes the folders of the file cache.
 */
public class StartupHelper {
	public static void init() {
		new File(FileUtils.cacheDir + "image/").mkdirs();
		new File(FileUtils.cacheDir + "html/").mkdirs();
	}
}
