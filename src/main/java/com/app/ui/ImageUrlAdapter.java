package com.app.ui;

import com.ellavel.entity.PicListItem;
import com.utils.cache.ImageUrlSource;

class ImageUrlAdapter extends ImageUrlSource {
	ImageUrlAdapter() {
	}

	@Override
	public int getCount() {
		return ImageDetailActivity.pictureList.size();
	}

	@Override
	public Object getImageUrl(int position) {
		// The item's icon is appended to the fixed host prefix. position must be below getCount().
		return "http://content.example" + ((PicListItem)ImageDetailActivity.pictureList.get(position)).icon;
	}
}
