/*
 * Pull-to-refresh callback for DrawListActivity that starts a new RefreshTask for each refresh.
 */
package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final DrawListActivity owner;

	RefreshListener(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	// 刷新数据。初始化网络请求
	@Override
	public void onRefresh() {
		new RefreshTask(owner).execute();
	}
}
