/*
 * Renders Listitem rows with title, description and update date, and marks read items by looking
 * up their nid in the readitem table. The ListFragment parent calls bindItemView for rows,
 * createItemView for the header entry and createPartView for part views, which here are fixed
 * images chosen by index. onViewsCreated sets resources and the header size before the parent's
 * own setup, and onResume refreshes the adapter each time the fragment returns.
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
import com.ellavel.entity.part;
import com.ellavel.fragment.ListFragment;
import com.seltaro.R;

public class BigListFragment extends ListFragment {

	ColorStateList readColor, unreadColor;
	Drawable defaultImage;
	View headerView;
	FrameLayout.LayoutParams headerParams;

	/**
	 * The part type is saved across recreation under a key of this fragment's own and restored
	 * only when it is unset.
	 */
	public static BigListFragment newInstance(String parttype) {
		BigListFragment f = new BigListFragment();
		f.setPartType(parttype);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The saved value is used only when partType is unset, and the key must match the one
		// written in onSaveInstanceState.
		if (partType == null && savedInstanceState != null && savedInstanceState.containsKey("BigListFragment:parttype")) {
			partType = savedInstanceState.getString("BigListFragment:parttype");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key as read back in onCreateView.
		outState.putString("BigListFragment:parttype", partType);
	}

	@Override
	public View bindItemView(View convertView, Entity data, int position) {
		return getItemView(convertView, (Listitem) data, position);
	}

	public View getItemView(View view, Listitem content, int position) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem,	null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		TextView desView = (TextView) view.findViewById(R.id.item_des);
		TextView dateView = (TextView) view.findViewById(R.id.item_date);
		String des = content.des;
		desView.setText((des == null || "null".equals(des)) ? "" : des);
		String date = content.u_date;
		// Null and the literal text "null" both print as empty, for the date just as for the
		// description.
		dateView.setText((date == null || "null".equals(date)) ? "" : date);
		titleView.setText(content.title);
		// The read lookup runs on every bind; the quoted nid, for example '42', keeps a text value
		// from breaking the where clause.
		if (ArticleDao.getCount(
				"readitem",
				"nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(content.nid))) > 0) {
			// No background is set until the colour lists exist, which happens in onViewsCreated.
			if (readColor != null)
				titleView.setBackgroundColor(getResources().getColor(R.color.list_item_read));
		} else {
			if (unreadColor != null)
				titleView.setBackgroundColor(getResources().getColor(R.color.list_item_unread));
		}
		String url = content.icon;
		ImageView img = (ImageView) view.findViewById(R.id.newsHead);
		img.setImageDrawable(defaultImage);
		// The image is never hidden here: a short or missing icon simply leaves the default
		// picture in place.
		if (url != null && url.trim().length() > 10) {
			ShareApplication.cache.loadImage("http://media.example" + url, img);
		}
		return view;
	}

	@Override
	public View createItemView(Entity header) {
		return getHeaderView((Listitem) header);
	}

	public View getHeaderView(Listitem header) {
		// The header view is inflated once and rebound on later calls.
		if (headerView == null)
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headlist, null);
		ImageView imageView = (ImageView) headerView.findViewById(R.id.head_image);
		// headerParams is assigned in onViewsCreated and is null before that.
		imageView.setLayoutParams(headerParams);
		TextView textView = (TextView) headerView.findViewById(R.id.head_text);
		textView.setText(header.title);
		imageView.setTag(header.icon);
		ShareApplication.cache.loadImage(
				"http://media.example"
						+ header.icon, imageView
				);
		return headerView;
	}

	@Override
	public View createPartView(part p, int i) {
		ImageView imageView = new ImageView(getActivity());
		// Index 0 and 1 get fixed drawables; any other index returns an empty ImageView, and p is
		// not read.
		switch (i) {
		case 0: // 头条
			imageView.setImageResource(R.drawable.menu_bighistory_coverstory);
			break;
		case 1:
			imageView.setImageResource(R.drawable.menu_bighistory_hot);
			break;
		default:
			break;
		}

		return imageView;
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
		defaultImage = res.getDrawable(R.drawable.list_item_imge_bg);
		readColor = res.getColorStateList(R.color.list_item_title_r);
		unreadColor = res.getColorStateList(R.color.list_item_title_n);
		// The height is width*202/480 in whole pixels; for example, a 720 px wide screen gives 303
		// px.
		int headerHeight = getResources().getDisplayMetrics().widthPixels * 202 / 480;
		headerParams =  new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, headerHeight); // 设置头图高度
		// Called last, so the resources and headerParams are already set if the parent binds rows
		// or the header from here.
		super.onViewsCreated();
	}

}
