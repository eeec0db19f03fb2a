/*
 * Feeds a list whose rows each show two images, loaded through fragment.imageCache.
 * GridLayoutListener supplies the column count and width once the list has a size.
 */
package com.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltaro.R;

class ImageGridAdapter extends BaseAdapter {

	public ImageGridAdapter(ImageGridFragment f, Context context) {
		fragment = f;
		mContext = context;
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Returns the number of columns in the GridView.
	 */
	public int getNumColumns() {
		return mNumColumns;
	}
	
	public void setColumnWidth(int width) {
		// A new width rebuilds the row layout params, tells the image cache the new image size and
		// redraws the list. An unchanged width does nothing.
		if (width != mItemHeight) {
			mItemHeight = width;
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
			fragment.imageCache.setImageSize(width);
			notifyDataSetChanged();
		}
	}
	
	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	@Override
	public int getCount() {
		// The list always has 14 rows, so with two images per row the indexes 0 to 27 are
		// requested.
		return 14;
	}

	@Override
	public Object getItem(int position) {
		// The first mNumColumns positions have no item and id 0. Later positions are shifted by
		// mNumColumns, so with 3 columns position 5 is item 2.
		return position < mNumColumns ? null : fragment.imageCache.getImageSource().getItem(position - mNumColumns);
	}

	@Override
	public long getItemId(int position) {
		return position < mNumColumns ? 0 : position - mNumColumns;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The first mNumColumns positions report view type 1 and the rest report 0, which fits the
		// 2 types from getViewTypeCount.
		return position < mNumColumns ? 1 : 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
			View view = convertView;
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.listitem_pic, null);
			}
			ImageView leftImage = (ImageView) view.findViewById(R.id.mdimage1);
			ImageView rightImage = (ImageView) view.findViewById(R.id.mdimage2);
			// Row n loads images 2n and 2n+1, so row 3 shows images 6 and 7.
			fragment.imageCache.loadImage(position * 2, leftImage);
			fragment.imageCache.loadImage(position * 2 + 1, rightImage);
			return view;
	}

	final ImageGridFragment fragment;
	private AbsListView.LayoutParams layoutParams;
	private int mItemHeight = 0;
	private int mNumColumns = 0;
	private final Context mContext;
	@SuppressWarnings("unused")
	private int mActionBarHeight = -1;

}
