/*
 * Opens a tapped favorite in ArticleActivity, passing the item and its index. It first publishes
 * the panel's full list through ShareApplication.dataList.
 */
package com.ellavel.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.app.ui.ArticleActivity;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesPanel panel;

	FavoriteItemClickListener(FavoritesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		ShareApplication.dataList = panel.adapter.items;
		Listitem listitem = (Listitem) parent.getItemAtPosition(position);
		Intent in = new Intent();
		// A row with no item behind it opens nothing.
		if (listitem != null) {
			// Header rows shift list positions, so they are subtracted to get the index into the
			// adapter's items; with one header, position 3 becomes index 2.
			int pos = position - panel.listView.getHeaderViewsCount();

			in.putExtra("current_index", pos);
			in.setClass(panel.activity, ArticleActivity.class);
			in.putExtra("item", listitem);
			panel.activity.startActivity(in);
		}
	}
}
