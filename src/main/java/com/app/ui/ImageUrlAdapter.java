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
	public Object getImageUrl(int i) {
		// The item's icon is appended to the fixed host prefix. i must be below getCount().
		return (new StringBuilder("http://content.example")).append(((PicListItem)ImageDetailActivity.pictureList.get(i)).icon).toString();
	}
}
