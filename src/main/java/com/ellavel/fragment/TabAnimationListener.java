/*
 * When the tab-switch animation ends, makes the chosen tab current and shows its list. The part id
 * is the part of the tab's tag before the first underscore. A list cached for that id is restored
 * with its page and its recorded footer state; otherwise loadPart fetches it. Only onAnimationEnd
 * does anything.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * @ClassName: TabAnimationListener
 * @Description: TODO(TAB栏切换监听)
 */
class TabAnimationListener implements Animation.AnimationListener {
	final ListFragment listFragment;
	private final View selectedView;
	private final View pageView;

	TabAnimationListener(ListFragment listFragment, View selectedView,
			View pageView) {
		this.listFragment = listFragment;
		this.selectedView = selectedView;
		this.pageView = pageView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Called before selectedView is replaced, so it receives both the new tab and the previous
		// one.
		listFragment.onSelectionChanged(selectedView, listFragment.selectedView, pageView);
		listFragment.updatePageView(pageView);
		listFragment.selectedView = selectedView;

		// A tag such as "12_3" gives part id "12".
		listFragment.currentPartId = selectedView.getTag().toString().split("_")[0];
		CachedPartList cachedPartList = (CachedPartList) listFragment.listCache.get(listFragment.currentPartId);
		if (cachedPartList != null) {
			// An adapter set to null by the load paths is rebuilt and attached; otherwise only its
			// items are swapped.
			if (listFragment.adapter == null) {
				listFragment.adapter = new ListAdapter(listFragment, cachedPartList.items,
						listFragment.partType);
				listFragment.listView.setAdapter(listFragment.adapter);
			} else
				listFragment.adapter.items = cachedPartList.items;

			listFragment.page = cachedPartList.page;
			// The ad row is removed again when adManager marks the ad as hidden.
			if (listFragment.adManager != null && listFragment.adManager.adClicked)
				listFragment.adapter.removeAd();

			// A footerState of 0 removes the footer; any other value makes sure exactly one is
			// attached.
			if (cachedPartList.footerState == 0)
				listFragment.listView.removeFooterView(listFragment.footerView);
			else if (listFragment.listView.getFooterViewsCount() == 0)
				listFragment.listView.addFooterView(listFragment.footerView);

			listFragment.adapter.notifyDataSetChanged();
			listFragment.loadingView.setVisibility(View.GONE);
			// Scrolls back to the top, since the restored list may have been cached at another
			// position.
			listFragment.listView.setSelection(0);

		} else {
			listFragment.loadPart(listFragment.currentPartId);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
