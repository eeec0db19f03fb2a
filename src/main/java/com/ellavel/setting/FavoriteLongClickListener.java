/*
 * Answers a long press on a favorite by showing a confirmation dialog. Only the positive button
 * deletes, through a FavoriteDeleteListener that carries the row's view, item and position; the
 * negative button just dismisses the dialog.
 */
package com.ellavel.setting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoritesPanel panel;

	FavoriteLongClickListener(FavoritesPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
								   int position, long id) {
		// The item is read now so the dialog's delete acts on the row that was pressed.
		Listitem currentFav = (Listitem) parent.getItemAtPosition(position);
		new AlertDialog.Builder(panel.activity).setNegativeButton("取消", null).setPositiveButton("确定", new FavoriteDeleteListener(this,view,currentFav,position)).setMessage("您确定要删除本条记录吗？").setTitle("收藏删除").show();
		// Consumed, so lifting the finger does not also open the item under the dialog.
		return true;
	}
}
