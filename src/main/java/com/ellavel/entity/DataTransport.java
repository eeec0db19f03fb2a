package com.ellavel.entity;

import android.graphics.drawable.Drawable;

/**
 * An image loaded in the background, with the URL it was loaded from.
 */
public class DataTransport {
	public String url;
	public Drawable bit;

	public DataTransport(String url, Drawable bit) {
		this.url = url;
		this.bit = bit;
	}
}
