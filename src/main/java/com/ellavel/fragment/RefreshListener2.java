package com.ellavel.fragment;

import com.ellavel.view.OnRefreshListener;

class RefreshListener2 implements OnRefreshListener {
	final ListFragment listFragment;

	RefreshListener2(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onRefresh() {
		// A new task for each refresh, since an AsyncTask instance can be executed only once.
		ListRefreshTask task = new ListRefreshTask(listFragment);
		task.execute();
	}
}
