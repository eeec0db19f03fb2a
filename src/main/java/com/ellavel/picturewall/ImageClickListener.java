/*
 * Opens the image detail screen for a tapped picture. The flattened list of all loaded pictures is
 * published in ShareApplication.itemList. The view's tag is an index into that flat list, set by
 * PictureWallAdapter.getView, and it picks the current item.
 */
package com.ellavel.picturewall;

import android.content.Intent;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.app.ui.ImageDetailActivity;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {

	final PictureWallAdapter adapter;

	ImageClickListener(PictureWallAdapter pictureWallAdapter) {
		this.adapter = pictureWallAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
		intent.putExtra(
				"extra_image",
				0);
		ShareApplication.itemList = adapter.flattenItems(adapter.control.wallAdapter.items);
		intent.putExtra("current_index",(Integer) v.getTag());
		intent.putExtra("content", (Serializable) ShareApplication.itemList.get(((Integer) v.getTag()).intValue()));
		adapter.activity.startActivity(intent);
		
	} 
}
