/*
 * Every touch goes to the tap detector first, then down and up go straight to the listener, then
 * on to normal ViewPager dispatch, so swiping still works.
 */
package com.ellavel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The picture pager: reports presses, single taps and releases to its view listener.
 */
public class ImageDetailViewPager extends ViewPager {
	private ImageTapListener listener;
	private final GestureDetector taps;

	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Runs only once no second tap follows, so a double tap never gives onTap.
				if (listener != null)
					listener.onTap();
				return true;
			}
		});
	}

	public void setOnViewListener(ImageTapListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		taps.onTouchEvent(ev);
		if (listener != null) {
			// The whole action is compared, so a second finger's pointer down and up are not
			// reported.
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				listener.onDown();
			else if (ev.getAction() == MotionEvent.ACTION_UP)
				listener.onUp();
		}
		return super.dispatchTouchEvent(ev);
	}
}
