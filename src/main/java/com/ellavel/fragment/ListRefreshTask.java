/*
 * Reloads page 0 from the network in the background when the list is pulled, then ends the refresh
 * indicator on the UI thread. The page counter and the loaded flag are reset before the request. A
 * non-empty result clears adapter and sends message 1 so the handler rebuilds the list. Failures
 * are sent as message 2 for JSON errors and 4 otherwise.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

import com.ellavel.view.PullToRefreshListView;
import com.utils.Urls;

import org.json.JSONException;

class ListRefreshTask extends AsyncTask<Void, Integer, String[]> {
	final ListFragment listFragment;
	ListRefreshTask(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	protected void onPostExecute(String[] po) {
		showResult(po);
	}

	protected void showResult(String[] po) {
		((PullToRefreshListView) listFragment.listView).onRefreshComplete();
		listFragment.onPreLoad();
		super.onPostExecute(po);
	}

	@Override
	protected String[] doInBackground(Void... pas) {
		// Captures the part id so that a result arriving after a tab switch can be recognised.
		String lastKey = listFragment.currentPartId;
		listFragment.onLoadComplete();
		try {
			listFragment.page = 0;
			listFragment.loaded = true;

			listFragment.data = listFragment.loadPageFromNet(Urls.listUrl, listFragment.currentPartId, 0,
					listFragment.pageSize, true, listFragment.partType);

			if (listFragment.data != null && listFragment.data.list != null  && listFragment.data.list.size() > 0) {
				// A result for a part that is no longer current is dropped without calling
				// onDataReceived.
				if (!listFragment.currentPartId.equals(lastKey)) // 当前条目发生变化
					return new String[] {};
				listFragment.adapter = null;
				listFragment.handler.sendEmptyMessage(1);
			}
			listFragment.onDataReceived(listFragment.data);
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof JSONException) {
				listFragment.handler.sendEmptyMessage(2);
			} else {
				listFragment.handler.sendEmptyMessage(4);
			}
		}
		return new String[] {};
	}
}
