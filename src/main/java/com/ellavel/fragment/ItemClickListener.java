/*
 * Opens ArticleActivity for a tapped list row unless isItemEnabled returns true for it. Before
 * starting the activity it publishes the adapter's whole item list through
 * ShareApplication.dataList. It passes the row, its index among the adapter items and partType as
 * extras.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Entity;
import com.app.ui.ArticleActivity;

/**
 * @ClassName: ItemClickListener
 * @Description: TODO(ListView列表点击监听，跳转到详情页)
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final ListFragment listFragment;

	ItemClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Entity item = (Entity) parent.getItemAtPosition(position);
		// A true result ends here and no activity is started.
		if (!listFragment.isItemEnabled(item, position)) // 返回false时跳转到详情页
		{
			// The detail screen gets the full list through this static field, not through the
			// intent.
			ShareApplication.dataList = listFragment.adapter.items;
			Intent i = new Intent();
			if (item != null) { // item不为空

				// Header views shift positions: with one header, list position 3 is adapter index
				// 2, the index into dataList.
				i.putExtra("current_index", (position - listFragment.listView
						.getHeaderViewsCount())); // 记录位置

				i.setClass(listFragment.activity, ArticleActivity.class);
				i.putExtra("item", item);
				i.putExtra("parttype", listFragment.partType);
				listFragment.activity.startActivity(i);
			}
		}

	}

}
