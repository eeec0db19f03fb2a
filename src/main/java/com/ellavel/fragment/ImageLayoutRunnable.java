/*
 * Builds one moving image per second-level tab, sized to the width of the matching tab view, and
 * adds them hidden to moveItems. It then schedules ScrollRunnable to replay a click on the
 * selected tab. It reads view widths, so it must run after the tab views have been laid out, and
 * count must not exceed the lengths of secondViews and secondImages.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageLayoutRunnable implements Runnable {
	final ListFragment listFragment;
	private final int count;

	ImageLayoutRunnable(ListFragment listFragment, int count) {
		this.listFragment = listFragment;
		this.count = count;
	}

	@Override
	public void run() {
		// 对默认显示单元的设置
		boolean first = true;

		for (int i = 0; i < count; i++) {
			int width = listFragment.secondViews[i].getWidth();
			listFragment.secondImages[i] = (ImageView) listFragment.createMoveView(i);
			if (first) {
				listFragment.currentView = listFragment.secondImages[i];
				first = false;
			}
			listFragment.secondImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			listFragment.secondImages[i]
					.setLayoutParams(new FrameLayout.LayoutParams(
							width, FrameLayout.LayoutParams.WRAP_CONTENT));
			listFragment.secondImages[i].setVisibility(View.INVISIBLE);
			listFragment.moveItems.addView(listFragment.secondImages[i]);
		}

		// Runs the simulated tab click 10 ms later on the handler's thread, after this method has
		// added every image.
		listFragment.handler.postDelayed(new ScrollRunnable(this), 10);
	}
}
