/*
 * Prepares startup off the main thread. With no stored user id, it fetches one and initialises the
 * database, then reports 1, or 4 on any failure. With an id, it waits two seconds and reports 1.
 */
package com.app.ui;

import com.ellavel.dao.ServerApi;
import com.utils.cache.PrefsStore;

class InitTask implements Runnable {

	InitTask(InitActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if ("".equals(PrefsStore.getString("set_user"))) {
			try {
				ServerApi.fetchUid("10056", activity);

				activity.database.init();
				activity.handler.sendEmptyMessage(1);

			} catch (Exception e) {
				activity.handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		} else {
			try {
				Thread.sleep(2000);
				activity.handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

    final InitActivity activity;

}
