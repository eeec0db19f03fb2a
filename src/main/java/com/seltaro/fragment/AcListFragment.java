/*
 * Renders Listitem entries for a ListFragment parent, which calls bindItemView for rows and
 * createItemView for the header entry. Each row shows title, description and a start time taken
 * from the other field. The title background shows whether the item's nid is already recorded in
 * the readitem table. onViewsCreated loads resources, turns auto-loading off and sizes the header
 * before the parent's own setup, and onResume refreshes the adapter on every return.
 */
package com.seltaro.fragment;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ListFragment;
import com.seltaro.R;

public class AcListFragment extends ListFragment {

	ColorStateList readColor, unreadColor;
	Drawable defaultImage;

	/**
	 * The part type set here is also saved and restored across recreation under this fragment's
	 * own key.
	 */
	public static AcListFragment newInstance(String parttype) {
		AcListFragment f = new AcListFragment();
		f.setPartType(parttype);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The saved value is used only when partType is unset, and the key must match the one
		// written in onSaveInstanceState.
		if (partType == null && savedInstanceState != null && savedInstanceState.containsKey("AcListFragment:parttype")) {
			partType = savedInstanceState.getString("AcListFragment:parttype");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key as read back in onCreateView.
		outState.putString("AcListFragment:parttype", partType);
	}

	@Override
	public View bindItemView(View convertView, Entity data, int position) {
		return getItemView(convertView, (Listitem) data, position);
	}

	public View getItemView(View view, Listitem data, int position) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem, null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		TextView desView = (TextView) view.findViewById(R.id.item_des);
		TextView dateView = (TextView) view.findViewById(R.id.item_date);
		String des = data.des;
		desView.setText((des == null || "null".equals(des)) ? "" : des);
		// The start-time label is always shown, so a missing date still leaves the label with
		// nothing after it.
		String date = data.other;
		dateView.setText("开始时间："
				+ ((date == null || "null".equals(date)) ? "" : date));
		titleView.setText(data.title);
		// The read state is queried on every bind. sqlEscapeString quotes the nid, so 42 becomes
		// '42' in the where clause.
		if (ArticleDao.getCount(
				"readitem",
				"nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.nid))) > 0) {
			// Nothing is coloured until onViewsCreated has loaded the colour lists; the background
			// itself uses the plain read and unread colours.
			if (readColor != null)
				titleView.setBackgroundColor(getResources().getColor(R.color.list_item_read));
		} else {
			if (unreadColor != null)
				titleView.setBackgroundColor(getResources().getColor(R.color.list_item_unread));
		}
		String url = data.icon;
		ImageView img = (ImageView) view.findViewById(R.id.newsHead);
		img.setImageDrawable(defaultImage);
		// Icons longer than ten characters after trimming are loaded from the media host. Shorter
		// or missing ones hide the image with GONE, which frees its space in the row.
		if (url != null && url.trim().length() > 10) {
			img.setVisibility(View.VISIBLE);
			ShareApplication.cache.loadImage(
					"http://media.example" + url, img);
		} else {
			img.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public View createItemView(Entity header) {
		return getHeaderView((Listitem) header);
	}
	View headerView;
	FrameLayout.LayoutParams headerParams;
	public View getHeaderView(Listitem header) {
		// A single header view is inflated on first use and rebound for every later header entry.
		if (headerView == null)
			headerView = LayoutInflater
					.from(getActivity()).inflate(
							R.layout.headlist, null);
		ImageView imageView = (ImageView) headerView.findViewById(R.id.head_image);
		// headerParams stays null until onViewsCreated has run, so the header must not be built
		// before then.
		imageView.setLayoutParams(headerParams);
		TextView textView = (TextView) headerView.findViewById(R.id.head_text);
		textView.setText(header.title);
		imageView.setTag(header.icon);
		ShareApplication.cache.loadImage(
				"http://media.example" + header.icon,
				imageView);
		return headerView;
	}

	@Override
	public void onResume() { // 重载数据
		super.onResume();
		// The adapter is refreshed only after super.onResume has run.
		super.refreshAdapter();
	}

	@Override
	public void onViewsCreated() {
		Resources res = getResources();
		defaultImage = res
				.getDrawable(R.drawable.list_item_imge_bg);
		readColor = res
				.getColorStateList(R.color.list_item_title_r);
		unreadColor = res
				.getColorStateList(R.color.list_item_title_n);
		this.setAutoLoad(false);
		// The header keeps a width-to-height ratio of 480 to 202 using integer division; for
		// example, a 1080 px wide screen gives 1080*202/480 = 454 px.
		int headerHeight = getResources().getDisplayMetrics().widthPixels * 202 / 480;
		headerParams =  new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, headerHeight); // 设置头图高度
		super.onViewsCreated();
	}

}
