/*
 * Opens the detail screen for the PicItem held as the clicked cell's tag. Only the two cell ids of
 * a picture row react; any other view is ignored.
 */
package com.seltaro.adapter;

import android.view.View;

import com.ellavel.entity.PicItem;
import com.seltaro.R;

class ItemClickListener implements View.OnClickListener {
	 final PicListAdapter adapter;

	  ItemClickListener(PicListAdapter adapter) {
	    this.adapter = adapter;
	  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawitem1:
			adapter.openDetail((PicItem) v.getTag());
			break;
		case R.id.drawitem2:
			adapter.openDetail((PicItem) v.getTag());
			break;
		default:
			break;
		}
	
	}
}
