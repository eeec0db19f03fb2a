/*
 * Handles broadcasts for the push feature. Every broadcast first initializes CacheDb and
 * PrefsStore; boot-completed then starts PushService, and any other action starts a
 * PushFetchThread that fetches and displays a push message. The class also holds the static
 * NotificationManager and two showNotification helpers: the Intent overload wraps its intent in a
 * PendingIntent and delegates to the PendingIntent overload.
 */
package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;

/**
 * 推送接收器
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Set on each onReceive and read by the fetch thread and notify task for resources, system
	 * services and intents.
	 */
	public Context context;
	/**
	 * Shared by all instances; it must be assigned before showNotification runs, which
	 * PushNotifyTask does on first use.
	 */
	public static NotificationManager notificationManager = null;
	/**
	 * Created along with the receiver, so it is bound to the Looper of the constructing thread;
	 * the fetch thread posts its result here.
	 */
	Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored before the thread starts so that PushFetchThread and PushNotifyTask can reach it.
		this.context = context;
		/* 初始化数据库操作对象 */
		CacheDb.getInstance();
		/* 初始化 Preferences 操作函数 */
		PrefsStore.init(this.context);
		/* 被监听的动作是启动手机 */
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Intent service = new Intent();
			service.setClass(context, PushService.class);
			context.startService(service);// 启动推送service监听
		} else {
			// 获取推送信息，并显示
			new PushFetchThread(this).start();
		}
	}
	/**
	 * 显示通知栏消息
	 * @param iconId      通知栏显示的图标
	 * @param contentTitle 通知的标题
	 * @param text  	   通知的显示内容
	 * @param intent  	  点击后更出的intent
	 */
	@SuppressWarnings("deprecation")
	public static void showNotification(String mPackage, int notid, int iconId, String contentTitle, String text, PendingIntent intent, Context context, boolean sound) {
		// The ticker shows the message text, sound is added only when requested, and the
		// notification removes itself once tapped.
		Notification notification = new Notification();
		notification.icon = iconId;
		notification.tickerText = text;
		notification.defaults = sound ? Notification.DEFAULT_SOUND : 0;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, contentTitle, text, intent);
		// Posting under a fixed id means each new push replaces the previous notification instead
		// of stacking.
		notificationManager.notify(10001111, notification);
	}

	public static void showNotification(String mPackage, int notid, int iconId, String contentTitle, String text, Intent intent, Context context, boolean sound) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
		// its extras, so a tap delivers the latest item.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(mPackage, notid, iconId, contentTitle, text, pendingIntent, context, sound);
	}
}
