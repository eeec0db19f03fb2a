/*
 * Puts a loaded drawable into the list's ImageView that is tagged with the same URL. If no view
 * carries that tag, because its row was recycled or scrolled away, the image is dropped.
 */
package com.seltaro.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

class ImageHandler extends Handler {
	  final PicListAdapter adapter;

	  ImageHandler(PicListAdapter adapter) {
	    this.adapter = adapter;
	  }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		View img = adapter.listView.findViewWithTag(((DataTransport) msg.obj).url);
		if (img != null) {
			((ImageView)img).setImageDrawable(((DataTransport) msg.obj).drawable);
		}
	}
}
