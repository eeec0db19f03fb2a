/*
 * Creates one hidden indicator ImageView per tab in moveItems and keeps the first as moveImage.
 * After another 10 ms it posts ClickFirstItemRunnable to select the first tab.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class SecondImagesBuilder implements Runnable {
	final DrawListActivity owner;
	/**
	 * Must not exceed secondImages.length; loadParts sizes that array to the same count.
	 */
	private final int len;

	SecondImagesBuilder(DrawListActivity drawListActivity, int len) {
		owner = drawListActivity;
		this.len = len;
	}

	@Override
	public void run() {
		boolean first = true;
		for (int i = 0; i < len; i++) {
			owner.secondImages[i] = new ImageView(owner.activity);
			if (first) {
				owner.moveImage = owner.secondImages[i];
				first = false;
			}
			owner.secondImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			owner.secondImages[i]
					.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT));
			owner.secondImages[i].setVisibility(View.INVISIBLE);
			owner.moveItems.addView(owner.secondImages[i]);
		}

		owner.handler.postDelayed(new ClickFirstItemRunnable(this), 10);
	}
}
