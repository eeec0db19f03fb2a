package com.ellavel.zoom;

/**
 * Told which page of a picture pager is shown.
 */
public interface OnPageChangeListener {
	void onPageSelected(int position);
}
