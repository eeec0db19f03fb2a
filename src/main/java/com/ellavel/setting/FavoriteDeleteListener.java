/*
 * Confirms deletion of one favorite article. It removes the row from the listitemfa cache table by
 * nid, then drops the same entry from the panel adapter's list and refreshes the view.
 */
package com.ellavel.setting;

import android.content.DialogInterface;
import android.view.View;

import com.ellavel.entity.Listitem;
import com.utils.cache.CacheDb;

class FavoriteDeleteListener implements DialogInterface.OnClickListener {

	private final View view;
	private final Listitem currentFav;
	private final int position;
	final FavoriteLongClickListener listener;

	FavoriteDeleteListener(FavoriteLongClickListener listener,View view, Listitem currentFav, int position) {
		this.listener = listener;
		this.view = view;
		this.currentFav = currentFav;
		this.position = position;
	}
	public void onClick(DialogInterface dialog, int which) {
		CacheDb.getInstance().delete("listitemfa", "nid=?", new String[]{
						currentFav.nid});
		// Removal uses the row position captured at long-click time, so the adapter list must not
		// change between the long press and this confirmation.
		listener.panel.adapter.items.remove(position);
		listener.panel.adapter.notifyDataSetChanged();
	}
}
