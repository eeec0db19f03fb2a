/*
 * Application subclass that exposes itself and app-wide shared values through static fields. On
 * startup it gives the toast helper a Handler and opens the cache database before the framework's
 * own onCreate runs.
 */
package com.ellavel.app;

import android.app.Application;
import android.os.Handler;
import android.view.Display;

import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.utils.cache.CacheStore;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShareApplication extends Application {
	public static Display display;
	public static ShareApplication instance;
	public static CacheStore cache;
	public static String feedbackUserKey = "user_fb";
	public static String emailUserKey = "user_email";
	public static List dataList;
	public static List itemList;
	public static String currentUser;
	public static String appName = "pingle";
	public static String uploadUrl = "http://203.0.113.10:8080/fileupload/TestUpload";

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	@Override
	public void onCreate() {
		// The no-argument Handler binds to the looper of the thread that creates it, and onCreate
		// runs on the main thread, so anything posted to this handler runs there.
		ToastHelper.handler = new Handler();
		instance = this;
		CacheDb.getInstance();
		super.onCreate();
	}
}
