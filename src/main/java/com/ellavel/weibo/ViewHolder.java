package com.ellavel.weibo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one account row: site logo, site name, nickname and the bind button.
 */
class ViewHolder {
	final WeiboAccountAdapter adapter;
	ImageView image;
	TextView title;
	TextView subtitle;
	ImageView selector;

	ViewHolder(WeiboAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
