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
		// canLoadMore gates requests: it is cleared before loading so repeat taps start nothing;
		// RefreshTask sets it back.
		if (owner.canLoadMore) {
			try {
				owner.footerText.setText(owner.activity.getResources()
						.getString(R.string.loading));
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.canLoadMore = false;
				owner.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
