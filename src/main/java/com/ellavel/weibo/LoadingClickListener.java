package com.ellavel.weibo;

import android.view.View;

/**
 * Takes taps on the share screen's loading overlay, so nothing under it is pressed.
 */
class LoadingClickListener implements View.OnClickListener {
	final WeibofenxiangActivity activity;

	LoadingClickListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
