/*
 * Runs off the main thread. If no user id is stored, it fetches one and initialises the cache
 * manager. It reports to netHandler with 1 to load the page or 4 on failure.
 */
package com.app.ui;

import com.ellavel.dao.ServerApi;
import com.utils.cache.PrefsStore;

class ArticleLoadTask implements Runnable {

	ArticleLoadTask(ArticleActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if ("".equals(PrefsStore.getString("set_user"))) {
			try {
				ServerApi.fetchUid("10056", activity);
				activity.netHandler.sendEmptyMessage(1);
				activity.cacheManager.init();
			} catch (Exception e) {
				activity.netHandler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		} else {
			activity.netHandler.sendEmptyMessage(1);
		}
	}

	final ArticleActivity activity;

}
