/*
 * Adds to shortId the "@" app-name prefix and the current article title in 《》, in the same format
 * ArticleEventHandler uses when the title is already known.
 */
package com.app.ui;

import com.seltaro.R;

class TitleUpdateTask implements Runnable {

	TitleUpdateTask(ArticleEventHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		handler.activity.shortId = "@" + handler.activity.getResources().getString(R.string.app_name) + "  《"
				+ handler.activity.currentItem.title + "》  " + handler.activity.shortId;
	}
	
	final ArticleEventHandler handler;

}
