/*
 * Builds and shows the status-bar notification for one fetched pushinfo. Blank text shows nothing.
 * When an nid is present, a tap opens ArticleActivity with a one-item list placed in
 * ShareApplication.dataList; otherwise it opens MainActivity.
 */
package com.ellavel.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.seltaro.R;
import com.app.ui.ArticleActivity;
import com.app.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏推送信息
 * 
 */
class PushNotifyTask implements Runnable {
	private final pushinfo info;
	final PushFetchThread fetchThread;

	PushNotifyTask(PushFetchThread fetchThread, pushinfo info) {
		this.fetchThread = fetchThread;
		this.info = info;
	}

	public void run() {
		// Text that is null or only whitespace produces no notification at all.
		if (null != info.info && !"".equals(info.info.trim())) {
			Listitem item = new Listitem();
			item.nid = info.nid;
			item.title = info.info;
			Intent intent;
			// A null or empty nid means there is no article to open, so the main screen is used
			// instead.
			if (null != item.nid && !"".equals(item.nid)) {
				intent = new Intent(fetchThread.receiver.context, ArticleActivity.class);
				List<Listitem> datalist = new ArrayList<Listitem>();
				datalist.add(item);
				// The shared list is replaced with a one-element list holding this item, alongside
				// the item passed as an extra.
				ShareApplication.dataList = datalist;
				intent.putExtra("item", item);
			} else {
				intent = new Intent(fetchThread.receiver.context, MainActivity.class);
			}
			// The intent is launched from a notification rather than from an activity, so it asks
			// for a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.TASK");
			// 获取通知管理器
			if (PushReceiver.notificationManager == null) {
				PushReceiver.notificationManager = (NotificationManager) fetchThread.receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// 显示消息栏状态信息
			PushReceiver.showNotification("MainActivity", 10001111, R.drawable.ic_push, fetchThread.receiver.context.getResources().getString(R.string.app_name) + "信息推送", info.info, intent, fetchThread.receiver.context, false);
		}
	}
}
