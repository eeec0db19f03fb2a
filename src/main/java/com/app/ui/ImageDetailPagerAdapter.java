package com.app.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

/**
 * Pager adapter over a page count fixed at construction.
 */
class ImageDetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	public ImageDetailPagerAdapter(ImageDetailActivity a, android.support.v4.app.FragmentManager fm, int size) {
		super(fm);
		activity = a;
		mSize = size;
	}

	// Number of pages.
	@Override
	public int getCount() {
		return mSize;
	}

	// Creates the fragment for the given page.
	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment from the position and the activity's pager.
		return ImageDetailFragment.newInstance(position, activity.pager, activity.self);
	}

	// Releases the page's image before the page is removed.
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ImageDetailFragment) object).releaseImage();
		super.destroyItem(container, position, object);
	}

	private final int mSize;
	final ImageDetailActivity activity;
}
