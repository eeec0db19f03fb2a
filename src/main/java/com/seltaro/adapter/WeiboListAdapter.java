/*
 * Adds no behaviour of its own: the activity and the item list go straight to the parent comment
 * adapter's constructor.
 */
package com.seltaro.adapter;

import android.app.Activity;

import com.ellavel.weibo.WeiboCommentAdapter;

import java.util.List;

public class WeiboListAdapter extends WeiboCommentAdapter {

	public WeiboListAdapter(Activity context, List items) {
		super(context, items);
	}

}
