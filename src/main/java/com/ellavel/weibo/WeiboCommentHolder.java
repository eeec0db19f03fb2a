package com.ellavel.weibo;

import android.widget.TextView;

/**
 * The views of one comment row.
 */
class WeiboCommentHolder {
	final WeiboCommentAdapter adapter;
	TextView nameText;
	TextView timeText;
	TextView commentText;

	WeiboCommentHolder(WeiboCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
