package com.utils.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Map;

/**
 * The app-wide picture cache (ShareApplication.cache): loads a URL into a view.
 */
public abstract class CacheStore extends ImageCache {
	public final Map<String, Bitmap> memoryCache = imageFetcher;

	public void setDefaultImage(int resId) {
		setLoadingImage(resId);
	}

	public void displayImage(String url, ImageView view) {
		loadImage(url, view);
	}

	public void requestBitmap(String url, ImageView view) {
		loadImage(url, view);
	}
}
