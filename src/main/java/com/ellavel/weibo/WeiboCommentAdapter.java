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

/**
 * Holds the caller's list by reference; changes show after notifyDataSetChanged.
 */
public class WeiboCommentAdapter extends BaseAdapter {
	private Activity activity;
	private List list;
	private LayoutInflater inflater;

	public WeiboCommentAdapter(Activity a, List list1) {
		activity = a;
		inflater = LayoutInflater.from(activity);
		list = list1;
	}

	public View getItemView(int i, View view) {
		WeiboCommentHolder holer = null;
		// New rows get a holder stored in the tag, and recycled rows reuse it.
		if (view == null) {
			view = inflater.inflate(R.layout.wb_comment_items, null);
			holer = new WeiboCommentHolder(this);
			holer.nameText = (TextView) view
					.findViewById(R.id.wb_commenter_name);
			holer.timeText = (TextView) view.findViewById(R.id.wb_comment_time);
			holer.commentText = (TextView) view.findViewById(R.id.wb_comment);
			view.setTag(holer);
		} else {
			holer = (WeiboCommentHolder) view.getTag();
		}
		// Both branches set a color because a recycled row keeps its old background. Even
		// positions are grey.
		if (i % 2 == 0) {
			view.setBackgroundColor(activity.getResources().getColor(
					R.color.huise));
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		WeiboContent comment = (WeiboContent) list.get(i);
		// A null entry leaves the texts from the recycled row in place.
		if (comment != null) {
			holer.nameText.setText(comment.getUsername());
			holer.timeText.setText(comment.getDate());
			holer.commentText.setText(comment.getContent());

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
		// The id is just the position.
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return getItemView(i, view);
	}
}
