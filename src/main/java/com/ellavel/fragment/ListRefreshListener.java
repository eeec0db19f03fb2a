/*
 * Pull-to-refresh callback that starts a new ListRefreshTask each time, since an AsyncTask
 * instance can run only once.
 */
package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class ListRefreshListener implements OnRefreshListener {
	final ListFragment listFragment;

	ListRefreshListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onRefresh() {
		new ListRefreshTask(listFragment).execute();
	}
}
