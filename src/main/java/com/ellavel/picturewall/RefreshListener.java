/*
 * Starts a RefreshTask for each pull-to-refresh gesture on the picture list.
 */
package com.ellavel.picturewall;

import com.ellavel.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final PictureWallAdapter adapter;

	RefreshListener(PictureWallAdapter pictureWallAdapter) {
		this.adapter = pictureWallAdapter;
	}

	@Override
	public void onRefresh() {
		new RefreshTask(adapter).execute();
	}
}
