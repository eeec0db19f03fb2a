package com.utils.cache;

/**
 * The pictures a pager or grid shows, by position.
 */
public abstract class ImageSource {
	public abstract int getCount();

	public abstract Object getImageUrl(int i);

	public Object getItem(int i) {
		return getImageUrl(i);
	}
}
