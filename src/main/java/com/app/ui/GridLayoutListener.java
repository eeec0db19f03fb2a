package com.app.ui;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * Runs after each layout of the list. While the adapter still has 0 columns and the width allows
 * at least one, it works out how many thumbnail columns fit and passes their count and width to
 * the adapter.
 */
class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	GridLayoutListener(ImageGridFragment fragment, ListView listView) {
		this.fragment = fragment;
		mListView = listView;
	}

	@Override
	public void onGlobalLayout() {
		if (fragment.adapter.getNumColumns() == 0) {
			// Example: width 720 with thumbnail 100 and spacing 20 gives 720 / 120 = 6 columns,
			// and each column is then 720 / 6 - 20 = 100 pixels wide.
			final int numColumns = (int) Math.floor(mListView.getWidth()
					/ (fragment.thumbnailSize + fragment.thumbnailSpacing));
			if (numColumns > 0) {
				final int columnWidth = (mListView.getWidth() / numColumns) - fragment.thumbnailSpacing;
				fragment.adapter.setNumColumns(numColumns);
				fragment.adapter.setColumnWidth(columnWidth);
				Log.d(TAG, "onCreateView - numColumns set to " + numColumns);
			}
		}
	}

	private static final String TAG = "ImageGridFragment";

	final ImageGridFragment fragment;
	private final ListView mListView;
}
