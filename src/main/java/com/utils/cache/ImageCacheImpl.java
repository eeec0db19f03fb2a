package com.utils.cache;

import android.content.Context;

/**
 * A picture cache whose pictures are decoded at about the given size.
 */
public class ImageCacheImpl extends CacheStore {
	public ImageCacheImpl(Context context, int imageSize) {
		setImageSize(imageSize);
	}
}
