/*
 * Shows comments as list rows with author, time and text, plus a header built from a Listitem's
 * image and title. The ListFragment parent calls bindItemView, createItemView and isItemEnabled,
 * and every row stays enabled. When the parent reports the adapter created, the parent's data is
 * passed to the DataCallback registered through setListener. Server timestamps are shortened to
 * month, day, hour and minute for display.
 */
package com.seltaro.fragment;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ListFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentFragment extends ListFragment {

	ColorStateList readColor, unreadColor;
	Drawable defaultImage;
	View headerView;
	/**
	 * Receives the list data once the adapter exists; when it is null, no one is told.
	 */
	private DataCallback listener;
	public static CommentFragment newInstance(String parttype) {
		CommentFragment f = new CommentFragment();
		f.setPartType(parttype);
		return f;
	}

	@Override
	public View bindItemView(View convertView, Entity data, int position) {
		return getItemView(convertView, (Listitem) data, position);
	}

	public View getItemView(View view, Listitem data, int position) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(com.seltaro.R.layout.article_comment_item, null); // 评论列表
		}
		TextView author = (TextView) view.findViewById(com.seltaro.R.id.comment_item_author);
		TextView time = (TextView) view.findViewById(com.seltaro.R.id.comment_item_time);
		TextView content = (TextView) view.findViewById(com.seltaro.R.id.comment_item_content);
		// A null or empty title shows the anonymous label instead of a blank author.
		if (TextUtils.isEmpty(data.title)) {
			author.setText("匿名");
		} else {
			author.setText(data.title);
		}
		// With no date or no text the view is emptied, so a recycled row shows nothing stale.
		if (data.u_date != null) {
			time.setText(formatDate(data.u_date));
		} else {
			time.setText("");
		}
		if (data.des != null) {
			content.setText(data.des);
		} else {
			content.setText("");
		}
		return view;
	}

	@Override
	public View createItemView(Entity header) {
		return getHeaderView((Listitem) header);
	}

	public View getHeaderView(Listitem header) {
		// The single header view is created on first use and rebound afterwards; unlike the other
		// lists, no layout params are set on its image.
		if (headerView == null)
			headerView = LayoutInflater
					.from(getActivity()).inflate(
							com.seltaro.R.layout.headlist, null);
		ImageView imageView = (ImageView) headerView.findViewById(com.seltaro.R.id.head_image);
		TextView textView = (TextView) headerView.findViewById(com.seltaro.R.id.head_text);
		textView.setText(header.title);
		imageView.setTag(header.icon);
		// The des has a view of its own (item_des), which headlist lacks, so it never covers the title.
		TextView desView = (TextView) headerView
				.findViewById(com.seltaro.R.id.item_des);
		if (desView != null) {
			desView.setText(header.des);
		}
		ShareApplication.cache.loadImage(
				"http://media.example"
						+ header.icon,
				imageView);
		return headerView;
	}

	@Override
	public void onAdapterCreated() {
		super.onAdapterCreated();
		// The callback fires only if setListener ran before the adapter was created; a listener
		// set later misses this data.
		if (listener != null)
			listener.onDataReceived(data);
	}

	public void setListener(DataCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean isItemEnabled(Entity data, int position) {
		return isSelectable((Listitem) data, position);
	}

	/**
	 * Every comment row is enabled; a subclass can override this to disable some rows.
	 */
	public boolean isSelectable(Listitem data, int position) {
		return true;
	}

	/**
	 * Parses the server text and keeps only month, day, hour and minute, dropping the year and
	 * seconds; any text after the seconds is ignored by parse.
	 */
	public String formatDate(String date) {
		// 24-hour clock on both sides, as the server writes it.
		SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat shownFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		Date parsed;
		try {
			parsed = serverFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// A date that cannot be parsed shows as an empty time rather than as the raw text.
			return "";
		}
		return shownFormat.format(parsed);
	}

	@Override
	public void onResume() { // 重载数据
		super.onResume();
		super.refreshAdapter();
	}

	@Override
	public void onViewsCreated() {
		Resources res = getResources();
		defaultImage = res
				.getDrawable(com.seltaro.R.drawable.list_item_imge_bg);
		readColor = res.getColorStateList(com.seltaro.R.color.list_item_title_r);
		unreadColor = res.getColorStateList(com.seltaro.R.color.list_item_title_n);
		this.setAutoLoad(false);
		super.onViewsCreated();
	}
}
