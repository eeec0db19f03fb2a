/*
 * Handler tied to the statistics service: message 1 flushes cached records in the cache database,
 * and any other message is ignored.
 */
package com.ellavel.apptime;

import android.os.Handler;
import android.os.Message;

import com.utils.cache.CacheDb;

class FlushHandler extends Handler {
	final AppTimeStatisticsService service;

	FlushHandler(AppTimeStatisticsService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				CacheDb.getInstance().flushRecords();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
