/*
 * Base for adapters that lay pictures out in rows. It keeps the context, its display metrics and a
 * per-item layout id for subclasses, which build the row views and may supply their own list view.
 */
package com.ellavel.picturewall;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

abstract public class BasePictureAdapter {
	protected Context context;
	protected DisplayMetrics metrics;
	protected int layoutId;

	/**
	 * Fixed at 2; subclasses size items and group rows by it.
	 */
	private int columns = 2;

	public BasePictureAdapter(int layoutId, Context activity) {
		this.layoutId = layoutId;
		context = activity;
		metrics = activity.getResources().getDisplayMetrics();
	}

	public int getColumns() {
		return columns;
	}

	abstract public View getView(int position, View convertView, ViewGroup parent);

	public void attach(PictureControl pictureControl) {
		control = pictureControl;
	}

	abstract public void setData(PictureModel model, ArrayList ems);

	public ListView createListView() {
		return new ListView(context);
	}
	private PictureControl control;
}
