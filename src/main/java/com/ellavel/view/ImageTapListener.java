package com.ellavel.view;

/**
 * Touches on a picture pager: press, single tap and release.
 */
public interface ImageTapListener {
	void onDown();

	void onTap();

	void onUp();
}
