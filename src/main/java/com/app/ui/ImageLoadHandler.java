/*
 * Runs on the main thread and puts the image loaded by ImageLoadThread into the popup. At the same
 * time it sets the caption from the activity's pageTitle.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.DataTransport;

class ImageLoadHandler extends Handler {

	ImageLoadHandler(ArticleWebViewClient client, ImageView imageView, TextView titleView) {
		this.client = client;
		this.imageView = imageView;
		this.titleView = titleView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (imageView != null) {
			titleView.setText(client.activity.pageTitle);
			// msg.obj must be a DataTransport, whose drawable becomes the popup image.
			final DataTransport trans = (DataTransport) msg.obj;
			imageView.setImageDrawable(trans.drawable);
		}
	}

	final ArticleWebViewClient client;
    private final ImageView imageView;
    private final TextView titleView;

}
