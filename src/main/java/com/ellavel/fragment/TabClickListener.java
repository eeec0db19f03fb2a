/*
 * Handles a tap on a second-level tab whose tag has the form partId_index, and ignores a tap on
 * the current part. Otherwise the current rows are cached under the current part id with page,
 * loaded flag and footer count. The list is then emptied and the loading view shown. The highlight
 * moves to the image at index, by animation or directly.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.entity.Entity;
import com.ellavel.view.PullToRefreshListView;
import com.seltaro.R;

import java.util.ArrayList;

/**
 * @ClassName: TabClickListener
 * @Description: TODO(二级栏目点击事件)
 */
class TabClickListener implements View.OnClickListener {
	final ListFragment listFragment;

	TabClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		// Compares only the part id before the underscore, so tags "7_0" and "7_2" count as the
		// same part.
		if (listFragment.currentPartId.equals(v.getTag().toString().split("_")[0]))
			return; // 如果没有改变，直接返回

		// 更新列表内容
		if (listFragment.adapter!= null && listFragment.adapter.items != null && listFragment.adapter.items.size() > 0) { // 当前页的内容不为空，将其缓存，并清空
																		// 该列表
			listFragment.listCache.put(listFragment.currentPartId,
					new CachedPartList(listFragment.adapter.items, listFragment.page,
							listFragment.loaded, listFragment.listView
									.getFooterViewsCount()));

			// A new list is assigned instead of clearing the old one, so the cached list keeps its
			// rows.
			listFragment.adapter.items = new ArrayList<Entity>();
			listFragment.adapter.notifyDataSetChanged();

			// 如果需要加载内容，设置页面显示为正在加载
			listFragment.loadingText.setClickable(false);
			listFragment.processBar.setVisibility(View.VISIBLE);
			listFragment.loadingText.setText(listFragment.activity.getResources()
					.getString(R.string.loading));
			listFragment.loadingView.setVisibility(View.VISIBLE);

			listFragment.postUpdate();
			((PullToRefreshListView) listFragment.listView).onRefreshComplete();
		}
		// Removed on every switch, even when nothing was cached; the restore path adds it back
		// when the cached state asks for one.
		listFragment.listView.removeFooterView(listFragment.footerView);

		// The index after the underscore picks the image: tag "7_2" uses secondImages[2].
		if (listFragment.animate) // 滑动效果跳转对应内容
			listFragment.animateMove(v, listFragment.secondImages[Integer.parseInt(v
					.getTag().toString().split("_")[1])]);
		else
			listFragment.switchPart(v, listFragment.secondImages[Integer.parseInt(v
					.getTag().toString().split("_")[1])]);

	}
}
