/*
 * Feeds every touch on its view to the given GestureDetector and returns false, so the view still
 * handles the touch itself.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {
	final ListFragment listFragment;
	private final GestureDetector gestureDetector;

	TabTouchListener(ListFragment listFragment,
			GestureDetector gestureDetector) {
		this.listFragment = listFragment;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return false;
	}
}
