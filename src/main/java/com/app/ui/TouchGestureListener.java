package com.app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds every touch on its view to the given GestureDetector and returns false, so the view still
 * receives and handles the touch as usual.
 */
class TouchGestureListener implements View.OnTouchListener {

	TouchGestureListener(ArticleActivity a, GestureDetector d) {
		activity = a;
		gestureDetector = d;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		return false;
	}

	final ArticleActivity activity;
	private final GestureDetector gestureDetector;

}
