/*
 * Watches scroll gestures over the second-level tab strip and shows the left and right markers
 * only where more tabs lie beyond that edge. It compares the strip width with the scroll offset
 * plus the visible width. It returns the superclass result, which does not consume the gesture.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * @ClassName: ScrollGestureListener
 * @Description: TODO(处理二级Tab点击效果)
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ListFragment listFragment;
	ScrollGestureListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Example: strip 800 px wide, viewport 480, scroll 320: 320 plus 480 equals 800, the right
		// end, so the right marker is hidden while the left keeps its last state.
		if (listFragment.secondItems.getWidth() == listFragment.secondScroll.getScrollX()
				+ listFragment.secondScroll.getWidth()) // 滑动至右端不显示第二TAB图标
			listFragment.secondRight.setVisibility(View.INVISIBLE);
		else if (listFragment.secondScroll.getScrollX() == 0) // 滑动至左端不显示第二TAB图标
			listFragment.secondLeft.setVisibility(View.INVISIBLE);
		else // 正常显示TAB图标
		{
			listFragment.secondLeft.setVisibility(View.VISIBLE);
			listFragment.secondRight.setVisibility(View.VISIBLE);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	
}
