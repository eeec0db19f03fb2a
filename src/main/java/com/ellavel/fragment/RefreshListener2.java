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
		RefreshTask2 task = new RefreshTask2(listFragment);
		task.execute();
	}
}
