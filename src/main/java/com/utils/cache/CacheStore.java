package com.utils.cache;

import android.widget.ImageView;

/**
 * The app-wide picture cache (ShareApplication.cache): loads a URL into a view.
 */
public abstract class CacheStore extends ImageCache {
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
