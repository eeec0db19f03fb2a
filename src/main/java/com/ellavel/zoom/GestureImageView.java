/*
 * The scale detector sets scale, clamped to 1–4, and zoom applies it; one-finger moves while
 * zoomed pan by the raw finger delta. setViewPager must come first, since touches and
 * setOnPageChangeCallback both use the pager.
 */
package com.ellavel.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ellavel.view.ImageDetailViewPager;

/**
 * A picture that zooms with two fingers (up to four times) and pans while zoomed; unzoomed, drags
 * go to the pager, whose page changes it reports to its callback.
 */
public class GestureImageView extends ImageView {
	private ImageDetailViewPager viewPager;
	private final ScaleGestureDetector scaler;
	private float scale = 1f;
	private float lastX, lastY;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaler = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Example: scale 3 times factor 1.5 is 4.5, kept at 4; 1.2 times 0.5 is
						// 0.6, raised to 1, which recenters.
						zoom(Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())));
						return true;
					}
				});
	}

	public void setViewPager(ImageDetailViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setOnPageChangeCallback(final OnPageChangeListener callback) {
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				callback.onPageSelected(position);
			}
		});
	}

	void zoom(float newScale) {
		scale = newScale;
		setScaleX(scale);
		setScaleY(scale);
		if (scale == 1f) {
			setTranslationX(0);
			setTranslationY(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		// Skipped mid-pinch, so two-finger motion only zooms.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f
				&& !scaler.isInProgress()) {
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
		}
		// Stored on every event, down included, so the first move's delta starts at the touch
		// point.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// While zoomed the pager may not take drags; at 1 it can swipe.
		viewPager.requestDisallowInterceptTouchEvent(scale > 1f);
		// True keeps later moves of the gesture coming to this view.
		return true;
	}
}
