package com.ellavel.fragment;

import android.view.View;

import com.seltaro.R;

class LoadMoreClickListener implements View.OnClickListener {

	final DrawListActivity owner;

	LoadMoreClickListener(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void onClick(View v) {
		// loadingMore gates requests: it is cleared before loading so repeat taps start nothing;
		// RefreshTask sets it back.
		if (owner.loadingMore) {
			try {
				owner.footerText.setText(owner.activity.getResources()
						.getString(R.string.loading));
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.loadingMore = false;
				owner.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
