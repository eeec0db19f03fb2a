/*
 * Binds a list of comment entries to rows of a list view, reusing each recycled row through a
 * holder kept in its tag. getView hands off to getItemView, which inflates a row and caches its
 * three text views on first use. It then stripes the background by position and fills name, time
 * and content from the entry at that position.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltaro.R;

import java.util.List;

public class WeiboCommentAdapter extends BaseAdapter {
	private Activity activity;
	private List list;
	private LayoutInflater inflater;

	public WeiboCommentAdapter(Activity activity, List list) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.list = list;
	}

	/**
	 * A null view means the list has no recycled row to give back; the else branch relies on the
	 * holder tag set when a row was first inflated.
	 */
	public View getItemView(int i, View view) {
		WeiboCommentHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.wb_comment_items, null);
			holder = new WeiboCommentHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.wb_commenter_name);
			holder.timeText = (TextView) view.findViewById(R.id.wb_comment_time);
			holder.commentText = (TextView) view.findViewById(R.id.wb_comment);
			view.setTag(holder);
		} else {
			holder = (WeiboCommentHolder) view.getTag();
		}
		// Even positions get the resource color and odd ones get white, so rows 0 and 2 match.
		// Both branches set a color because a recycled row keeps its old one.
		if (i % 2 == 0) {
			view.setBackgroundColor(activity.getResources().getColor(
					R.color.huise));
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		// The raw List is cast per item, so each element must be a WeiboContent; a null element
		// leaves the recycled row showing its previous text.
		WeiboContent comment = (WeiboContent) list.get(i);
		if (comment != null) {
			holder.nameText.setText(comment.getUsername());
			holder.timeText.setText(comment.getDate());
			holder.commentText.setText(comment.getContent());

		}
		return view;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return getItemView(i, view);
	}
}
