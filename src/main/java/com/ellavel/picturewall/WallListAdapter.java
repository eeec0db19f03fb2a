package com.ellavel.picturewall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The list's adapter over the model's picture adapter: each item is a row of pictures, drawn by
 * the model's adapter, which gets the same rows.
 */
class WallListAdapter extends BaseAdapter {
	final PictureModel model;
	ArrayList items;

	WallListAdapter(PictureModel model) {
		this.model = model;
		setItems(model.getItems());
	}

	void clear() {
		setItems(new ArrayList());
	}

	void setItems(ArrayList rows) {
		items = rows;
		model.getAdapter().setData(model, rows);
		notifyDataSetChanged();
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
		return model.getAdapter().getView(position, convertView, parent);
	}
}
