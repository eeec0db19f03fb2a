package com.utils.cache;

import android.content.Context;

import com.utils.FileUtils;

import java.io.File;

/**
 * Makes the disk folder of a picture cache, inside the file cache.
 */
public class CacheFactory {
	public static File build(Context context, CacheParams params) {
		File dir = new File(FileUtils.cacheDir + params.uniqueName + "/");
		dir.mkdirs();
		return dir;
	}
}
