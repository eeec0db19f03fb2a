/*
 * Shows the fragment's items list and can slot one ad view into it. An ad is a Listitem
 * placeholder with isad set to true, inserted at index 0, or at index 1 when the first item is a
 * head item. For that row getView returns the stored ad view. A position 0 head row is built
 * through createItemView, and the rest go to bindItemView.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ellavel.ads.AdCallback;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;

import java.util.List;

/**
 * @ClassName: ListAdapter
 * @Description: TODO( ListView的适配器)
 */
public class ListAdapter extends BaseAdapter implements AdCallback{
	public List items;
	final ListFragment fragment;
	String category;
	/**
	 * The ad view returned for placeholder rows; null when no ad is shown.
	 */
	View extraView;

	public ListAdapter(ListFragment fragment, List items, String category) {
		this.fragment = fragment;
		this.items = items;
		this.category = category;
	}

	/**
	 * 移除广告
	 */
	@Override
	public void removeAd() {
		// List.remove matches by equals, so this fresh placeholder finds the inserted one only
		// through Listitem's equals.
		Listitem placeholder = new Listitem();
		placeholder.isad = "true";
		items.remove(placeholder);
		extraView = null;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * 在广告位显示广告
	 * 
	 * @param ad
	 */
	@Override
	public void addAd(View ad) {
		// Needs a non-empty list whose first row is a Listitem; otherwise nothing is inserted and
		// extraView keeps its old value.
		if(items==null || items.size()==0 || !(items.get(0) instanceof Listitem))
			return;
		
		Listitem placeholder;
		// Keeps a head item in front: with items [head, a, b] the ad goes in at index 1, giving
		// [head, ad, a, b].
		if (!"true".equals(((Listitem)items.get(0)).ishead)){
			if (items != null && items.get(0)!=null) {
				placeholder = new Listitem();
				placeholder.isad = "true";
				items.add(0, placeholder);
			}	
		}else{
			// A list holding only the head item gets no placeholder, though extraView is still set
			// below.
			if (items != null && items.size() > 1 && items.get(1)!=null) {
				placeholder = new Listitem();
				placeholder.isad = "true";
				items.add(1, placeholder);
			}	
		}
		
		extraView = ad;
		this.notifyDataSetChanged();
	}

	/**
	 * @descripion: 在集合尾部添数据
	 * 
	 */
	public void appendItems(List list) {// 增加更多的数据
		// With a null list the new rows are dropped, but observers are still notified.
		if (items != null) {
			items.addAll(list);
		}
		this.notifyDataSetChanged();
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
		// The id is the position, so ids shift when a row such as an ad placeholder is inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Entity item = (Entity) items.get(position);
		Listitem newitem = null;
		if(item instanceof Listitem)
			newitem = (Listitem) item;
		
		View view = null;
		// A head row is built fresh, only at position 0, without reusing convertView.
		if (newitem != null && "true".equals(newitem.ishead)
				&& position==0) {
			view = fragment.createItemView(item);
		} else if (newitem != null && extraView != null
				&& "true".equals(newitem.isad)) {
			view = extraView;
		} else {
			// A recycled FrameLayout or WebView is discarded, so bindItemView receives null
			// instead.
			if (convertView instanceof FrameLayout
					|| convertView instanceof WebView)
				convertView = null;
			view = fragment.bindItemView(convertView, item, position);
		}
		return view;
	}

}
