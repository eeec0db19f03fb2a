package com.ellavel.fragment;

import android.view.View;

/**
 * A part tab of DrawListActivity: its part becomes the category, which is loaded from page 0.
 */
class PartTabClickListener implements View.OnClickListener {
	final DrawListActivity owner;

	PartTabClickListener(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void onClick(View v) {
		// Tags have the form "partId_index".
		owner.selectedView = v;
		owner.category = v.getTag().toString().split("_")[0];
		owner.loadPart(owner.category);
	}
}
