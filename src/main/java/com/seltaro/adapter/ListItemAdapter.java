/*
 * Backs a plain list of Listitem rows: getView reuses or inflates a row, fills in title,
 * description and date, sets the title background and starts an icon load. The default image is
 * fetched once in the constructor. Item ids are positions, so they shift whenever the list
 * changes.
 */
package com.seltaro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.seltaro.R;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	public List items;
	private Context context;
	ColorStateList readColor, unreadColor;
	boolean loaded = false;
	Drawable defaultImage;
	View cachedView = null;

	public ListItemAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		defaultImage = context.getResources().getDrawable(R.drawable.list_item_imge_bg);
		Resources res = context.getResources();
		readColor = res.getColorStateList(R.color.list_item_title_r);
		unreadColor = res.getColorStateList(R.color.list_item_title_n);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(convertView, (Listitem) items.get(position));
	}

	public View getItemView(View view, Listitem content) {
		// A WebView offered for recycling is not this row layout, so a fresh row is inflated
		// instead of reusing it.
		if (view == null || view instanceof WebView) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem, null);
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		TextView desView = (TextView) view.findViewById(R.id.item_des);
		TextView dateView = (TextView) view.findViewById(R.id.item_date);
		String des = content.des;
		// Both null and the literal text "null" show as empty, and the date below gets the same
		// check.
		desView.setText((des == null || "null".equals(des)) ? "" : des);
		String date = content.u_date;
		dateView.setText((date == null || "null".equals(date)) ? "" : date);
		titleView.setText(content.title);
		titleView.setBackgroundColor(context.getResources().getColor(R.color.list_item_read));
		String url = content.icon;
		ImageView img = (ImageView) view.findViewById(R.id.newsHead);
		// The default image goes in before the load starts, so a recycled row does not show the
		// previous item's icon in the meantime.
		img.setImageDrawable(defaultImage);
		// Icons of ten characters or fewer after trimming count as absent; for example "/a/b.jpg"
		// (8 characters) keeps the default image. Longer paths are appended to the fixed media
		// host.
		if (url != null && url.trim().length() > 10) {
			ShareApplication.cache.loadImage("http://media.example" + url, img);
		}
		return view;
	}
}
