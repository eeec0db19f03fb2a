/*
 * Shows saved picture sets inside a favorites tab. initViews finds the list view, reload starts a
 * PicFavoritesLoadThread, and that thread's message makes PicFavoritesPanelHandler call showData.
 * This panel attaches no tap or long-press listeners. showData converts data.list with
 * PictorialUtils.toPictorials and passes the result, the list view and the tag "fav" to a new
 * PicListAdapter.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.ellavel.entity.Data;
import com.utils.Reloadable;
import com.utils.cache.PictorialUtils;
import com.seltaro.R;
import com.seltaro.adapter.PicListAdapter;

import java.util.ArrayList;

/**
 * 组图收藏
 */
public class PicFavoritesPanel implements Reloadable {
	Activity activity;
	private View view;
	ListView listView = null;
	/**
	 * Filled by the load thread, or replaced with an empty Data when nothing loaded, so that
	 * showData can still run.
	 */
	Data data = null;
	final int loadLimit = 1000;
	PicListAdapter adapter = null;


	Handler handler = new PicFavoritesPanelHandler(this);

	public PicFavoritesPanel(Activity activity, View v) {
		this.activity = activity;
		this.view = v;
		adapter = null;
	}

	public void initViews() {
		listView = (ListView) view.findViewById(R.id.fav_List);
		bindListeners();
	}

	@Override
	public void reload(String url) {
		new PicFavoritesLoadThread(this).start();
	}

	public void showData() {
		// A new adapter is built on every call, so each reload replaces the whole list contents.
		adapter = new PicListAdapter(activity, (ArrayList) PictorialUtils.toPictorials(data.list),listView,"fav");
		listView.setAdapter(adapter);
	}

	public void bindListeners() {
	}
}
