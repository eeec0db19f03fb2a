package com.app.ui;

import com.seltaro.R;

class TitleUpdateTask implements Runnable {

	TitleUpdateTask(ArticleEventHandler h) {
		outer = h;
	}

	@Override
	public void run() {
		// Runs once, after one second. currentItem must be set by then, or this throws.
		outer.activity.shortId = "@" + outer.activity.getResources().getString(R.string.app_name) + "  《"
				+ outer.activity.currentItem.title + "》  " + outer.activity.shortId;
	}
	
	final ArticleEventHandler outer;

}
