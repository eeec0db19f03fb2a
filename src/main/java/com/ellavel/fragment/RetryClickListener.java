/*
 * Retry on the loading text: it blocks further taps, shows the progress bar and loading message,
 * then reloads the current category.
 */
package com.ellavel.fragment;

import android.view.View;

import com.seltaro.R;

class RetryClickListener implements View.OnClickListener {

	final DrawListActivity owner;

	RetryClickListener(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void onClick(View view) {
		owner.loadingText.setClickable(false);
		owner.processBar.setVisibility(View.VISIBLE);
		owner.loadingText.setText(owner.activity.getResources().getString(
				R.string.loading));
		owner.loadPart(owner.category);
	}
}
