package com.ellavel.entity;

import android.graphics.drawable.Drawable;

/**
 * An image loaded in the background, with the URL it was loaded from.
 */
public class DataTransport {
	public String url;
	public Drawable drawable;

	public DataTransport(String url, Drawable drawable) {
		this.url = url;
		this.drawable = drawable;
	}
}
