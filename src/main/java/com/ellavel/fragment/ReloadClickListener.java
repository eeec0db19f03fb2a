/*
 * Retry handler for the loading text. It disables the text so a second tap cannot start another
 * load, shows the progress bar and loading label, and reloads the current part with loadPart.
 */
package com.ellavel.fragment;

import android.view.View;

import com.seltaro.R;

/**
 * @ClassName: ReloadClickListener
 * @Description: TODO(重新加载事件)
 */
class ReloadClickListener implements View.OnClickListener {
	final ListFragment listFragment;
	ReloadClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		listFragment.loadingText.setClickable(false);
		listFragment.processBar.setVisibility(View.VISIBLE);
		listFragment.loadingText.setText(listFragment.activity.getResources().getString(
				R.string.loading));
		listFragment.loadPart(listFragment.currentPartId);
	}
}
