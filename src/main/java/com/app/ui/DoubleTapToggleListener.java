package com.app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Toggles the article's title bar and bottom bar on each double tap. Shown bars slide out and are
 * hidden, and hidden bars slide in and are shown.
 */
class DoubleTapToggleListener extends GestureDetector.SimpleOnGestureListener {

	DoubleTapToggleListener(ArticleActivity a) {
		activity = a;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Only titleLayout's visibility is checked. Both bars are switched together on each
		// branch, so they stay in step.
		if (activity.titleLayout.getVisibility() == View.VISIBLE) {
			activity.titleLayout.startAnimation(activity.topOutAnimation);
			activity.bottomLayout.startAnimation(activity.bottomOutAnimation);
			activity.titleLayout.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
		} else {
			activity.bottomLayout.startAnimation(activity.bottomInAnimation);
			activity.titleLayout.startAnimation(activity.topInAnimation);
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
		}

		return super.onDoubleTapEvent(e);
	}
	
	final ArticleActivity activity;

}
