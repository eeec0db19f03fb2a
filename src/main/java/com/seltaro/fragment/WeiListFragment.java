/*
 * Renders article list rows, a single header banner and part tab images for a ListFragment base.
 * bindItemView fills the title, description and date, colors the title by whether a readitem row
 * exists for the nid, and loads the item icon through ShareApplication.cache over a placeholder.
 * onViewsCreated loads the placeholder and both color lists before calling the base, and
 * bindItemView applies a background only when the matching list is loaded.
 */
package com.seltaro.fragment;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.part;
import com.ellavel.fragment.ListFragment;

public class WeiListFragment extends ListFragment{

	Drawable placeholderDrawable;
	ColorStateList readTitleColor;
	ColorStateList unreadTitleColor;
	

	/**
	 * Factory that stores the part type on a new fragment through the base setPartType.
	 */
	public static WeiListFragment newInstance(String partType){
		WeiListFragment f=new WeiListFragment();
		f.setPartType(partType);
		return f;
	}
	
	@Override
	public View bindItemView(View v, Entity entity, int position) {
		return bindItemView(v, (Listitem)entity, position);
	}

	/**
	 * Single header view: buildHeadView inflates it once and refills it on every later call.
	 */
	View headerView;
	/**
	 * 绑定列表条目视图：标题、摘要、日期、已读状态和图片
	 */
	public View bindItemView(View v, Listitem node, int position) {
		// A passed-in row is reused as is and only a null one is inflated; child views are found
		// again on each bind.
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(com.seltaro.R.layout.listitem,
					null);
		}

		TextView titleView = (TextView) v.findViewById(com.seltaro.R.id.item_title);
		TextView destView = (TextView) v.findViewById(com.seltaro.R.id.item_des);
		TextView timeView = (TextView) v.findViewById(com.seltaro.R.id.item_date);
		String des = node.des;
		// The literal text "null" is treated like a missing value, so both show as empty.
		if (des == null || "null".equals(des)) {
			des = "";
		}
		destView.setText(des);
		String u_date = node.u_date;
		if (u_date == null || "null".equals(u_date)) {
			u_date = "";
		}
		timeView.setText(u_date);
		titleView.setText(node.title);
		// Runs one count query per bound row; a count above 0 marks the article read.
		long count = ArticleDao.getCount("readitem", "nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(node.nid)));
		if (count > 0) {
			if (readTitleColor != null)
				titleView.setBackgroundColor(getResources().getColor(com.seltaro.R.color.list_item_read));
		} else {
			if (unreadTitleColor != null)
				titleView.setBackgroundColor(getResources().getColor(com.seltaro.R.color.list_item_unread));
		}
		String imgurl = node.icon;
		ImageView i_image = (ImageView) v.findViewById(com.seltaro.R.id.newsHead);
		
		// The placeholder is set first, so a reused row never keeps the previous item's picture
		// when this item has none.
		i_image.setImageDrawable(placeholderDrawable);

		// Icons are fetched only when the trimmed path is longer than 10 characters: "/img/a.jpg",
		// at exactly 10, stays on the placeholder. The path is appended to a fixed media host
		// prefix.
		if (imgurl != null && imgurl.trim().length() > 10) {
			ShareApplication.cache.displayImage("http://media.example" + imgurl,i_image);
		}

		return v;
	}

	@Override
	public View createItemView(Entity entitiy) {
		return buildHeadView((Listitem)entitiy);
	}
	

	public View buildHeadView(Listitem banner) {
		if (headerView == null) {
			headerView = LayoutInflater.from(getActivity()).inflate(
					com.seltaro.R.layout.headlist, null);
			
		}

		ImageView headimageView = (ImageView) headerView
				.findViewById(com.seltaro.R.id.head_image);
		TextView titleView = (TextView) headerView.findViewById(com.seltaro.R.id.head_text);
		titleView.setText(banner.title);
		// The icon path is stored as the image's tag before the load starts.
		headimageView.setTag(banner.icon);
		ShareApplication.cache.displayImage("http://media.example" + banner.icon,
				headimageView);

		return headerView;
	}
	
	@Override
	public View createPartView(part p, int position) {
		// Positions 0, 1 and 2 each get their own menu drawable; any other position returns a
		// blank ImageView.
		ImageView iv=new ImageView(getActivity());
		
		switch (position) {
		case 0:
			iv.setImageResource(com.seltaro.R.drawable.menu_microhistory_new);
			break;
		case 1:
			iv.setImageResource(com.seltaro.R.drawable.menu_microhistory_tellme);
			break;
		case 2:
			iv.setImageResource(com.seltaro.R.drawable.menu_microhistory_read);
			break;
		default:
			break;
		}
		return iv;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// bindItemView queries the read state each time it binds a row, so rows rebound after the
		// refresh show articles read in the meantime.
		super.refreshAdapter();
	}
	
	@Override
	public void onViewsCreated() {
		Resources r=getResources();
		placeholderDrawable=r.getDrawable(com.seltaro.R.drawable.list_item_imge_bg);
		readTitleColor=r.getColorStateList(com.seltaro.R.color.list_item_title_r);
		unreadTitleColor=r.getColorStateList(com.seltaro.R.color.list_item_title_n);
		super.onViewsCreated();
	}
}
