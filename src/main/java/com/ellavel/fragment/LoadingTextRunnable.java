package com.ellavel.fragment;

import android.view.View;

import com.seltaro.R;

class LoadingTextRunnable implements Runnable {
	final ListFragment listFragment;

	LoadingTextRunnable(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void run() {
		// Puts the footer back to its idle text and hides the spinner shown by
		// ListLoadMoreClickListener.
		listFragment.footerText.setText(listFragment.activity.getResources().getString(
				R.string.loading_n));
		listFragment.footerProgress.setVisibility(View.GONE);
	}
}
