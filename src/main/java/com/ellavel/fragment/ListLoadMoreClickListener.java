/*
 * Footer click handler that starts loading the next page. The loaded flag works as a guard: it is
 * cleared before loadMore, so further clicks do nothing until something sets it back to true, as
 * error code 4 in FragmentHandler does.
 */
package com.ellavel.fragment;

import android.view.View;

import com.seltaro.R;

/**
 * @ClassName: ListLoadMoreClickListener
 * @Description: TODO(加载更多监听)
 */
class ListLoadMoreClickListener implements View.OnClickListener {
	final ListFragment listFragment;

	ListLoadMoreClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		if (listFragment.loaded) {
			try { // 判断是否还有更多
				listFragment.footerText.setText(listFragment.activity
						.getResources().getString(R.string.loading));
				listFragment.footerProgress.setVisibility(View.VISIBLE);
				listFragment.loaded = false;
				listFragment.loadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
