/*
 * Click handler for the loading view that does nothing, so taps on it are consumed.
 */
package com.ellavel.fragment;

import android.view.View;

class LoadingClickListener implements View.OnClickListener {

	final DrawListActivity owner;

	LoadingClickListener(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void onClick(View view) {

	}
}
