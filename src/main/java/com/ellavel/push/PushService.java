/*
 * Its only work is in onCreate: a wakeup alarm on elapsed time broadcasts ACTION_FETCH to
 * PushReceiver at once and then every INTERVAL, 1,800,000 ms; binding returns null.
 */
package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * 推送服务: has PushReceiver fetch the push message now and then every half hour.
 */
public class PushService extends Service {
	static final String ACTION_FETCH = "com.seltaro.push.FETCH";
	static final long INTERVAL = 30 * 60 * 1000;

	@Override
	public void onCreate() {
		super.onCreate();
		Intent fetch = new Intent(this, PushReceiver.class);
		fetch.setAction(ACTION_FETCH);
		// Same request code and intent on every create, so setRepeating replaces the earlier alarm
		// instead of adding a second one.
		PendingIntent operation = PendingIntent.getBroadcast(this, 0, fetch, 0);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(
				AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), INTERVAL,
				operation);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
