/*
 * Pull-to-refresh work for DrawListActivity. doInBackground resets page to 0, enables footer
 * loading and fetches the first 16 items remotely; if the category is unchanged, it drops the
 * adapter and sends message 1. onPostExecute then ends the refresh animation on the UI thread,
 * whatever the outcome.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

import com.ellavel.dao.ArticleDao;
import com.ellavel.view.PullToRefreshListView;

import org.json.JSONException;

class RefreshTask extends AsyncTask<Void, Void, String[]> {
	final DrawListActivity owner;

	RefreshTask(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	protected void onPostExecute(String[] result) {
		((PullToRefreshListView) owner.listView).onRefreshComplete();
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		String part = owner.category; // 获取请求时的栏目id，服务器返回时判断是否仍为当前栏目
		try {
			owner.page = 0;
			owner.canLoadMore = true;
			owner.data = ArticleDao.loadRemote(
					"http://api.example/api_v2.php?action=piclist&sa="
					,owner.category
					, 0
					, 16
					, true);
			if (owner.data != null && owner.data.list != null
					&& owner.data.list.size() > 0) {
				// After a category switch the result is not signalled, though data already holds
				// it.
				if (!owner.category.equals(part))
					return new String[] {};
				owner.adapter = null;
				owner.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof JSONException) {
				owner.handler.sendEmptyMessage(2);
			} else {
				owner.handler.sendEmptyMessage(4);
			}
		}
		return new String[] {};
	}
}
