/*
 * Shows the saved-article list inside a favorites tab. initViews must run before reload, because
 * it finds the list view and attaches the tap and long-press listeners. reload starts a
 * FavoritesLoadThread, whose message makes FavoritesPanelHandler call showData; showData wraps
 * data.list in a new ListItemAdapter each time.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellavel.entity.Data;
import com.utils.Reloadable;
import com.seltaro.R;
import com.seltaro.adapter.ListItemAdapter;

/**
 * 文章收藏
 */
public class FavoritesPanel implements Reloadable {
	Activity activity;
	private View view;
	ListView listView = null;
	/**
	 * Filled by the load thread, or replaced with an empty Data when nothing loaded, so that
	 * showData can still run.
	 */
	Data data = null;
	/**
	 * Upper bound on the number of rows read per load.
	 */
	final int loadLimit = 1000;
	/**
	 * Rebuilt on every showData; the click and delete listeners read its items list.
	 */
	ListItemAdapter adapter = null;


	/**
	 * Created on the thread that constructs the panel, so showData runs there when the loader
	 * signals.
	 */
	Handler handler = new FavoritesPanelHandler(this);
	AdapterView.OnItemLongClickListener longClickListener = new FavoriteLongClickListener(this);

	public FavoritesPanel(Activity activity, View v) {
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
		new FavoritesLoadThread(this).start();
	}

	public void showData() {
		adapter = new ListItemAdapter(activity, data.list);
		listView.setAdapter(adapter);
	}

	public void bindListeners() {
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setOnItemLongClickListener(longClickListener);
	}
}
