package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

/**
 * Puts a downloaded picture into the view of a WeiboImageView tagged with its URL.
 */
class ImageViewHandler extends Handler {
	final WeiboImageView view;

	ImageViewHandler(WeiboImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		DataTransport dataTransport = (DataTransport) msg.obj;
		View imageView = view.bigImage.findViewWithTag(dataTransport.url);
		if (imageView == null) {
			// The thumbnail: a recycled row may have hidden the whole view.
			imageView = view.thumbImage.findViewWithTag(dataTransport.url);
			if (imageView != null)
				view.setVisibility(View.VISIBLE);
		}
		if (imageView != null) {
			((ImageView) imageView).setImageDrawable(dataTransport.drawable);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
