/*
 * Shows short toasts and a progress dialog, and answers small questions about the device: its
 * network, screen size class and memory class. Every show overload ends in show(String), which
 * posts to handler, as dismissProgress does, so handler must be set before either is called. One
 * progress dialog is kept in a static field between showProgress and dismissProgress.
 */
package com.utils;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.ellavel.app.ShareApplication;

/**
 * Toasts and small device queries. Toasts are posted through handler, made on the main thread by
 * ShareApplication, so any thread may show one.
 */
public final class ToastHelper {
	public static Handler handler;
	private static ProgressDialog progress;

	public static void show(int resId) {
		show(ShareApplication.instance.getString(resId));
	}

	public static void show(Context context, int resId) {
		show(context.getString(resId));
	}

	/**
	 * The toast is made on the application, not an activity, so it still shows after the screen
	 * that asked for it has closed.
	 */
	public static void show(final String text) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(ShareApplication.instance, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(int resId) {
		show(resId);
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void showToast(Context context, String text) {
		show(text);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The dialog is made at once on the calling thread, is indeterminate and cannot be cancelled
	 * by the user; a second call replaces the kept dialog, so dismissProgress then closes only the
	 * newer one.
	 */
	public static void showProgress(Context context, String text) {
		progress = ProgressDialog.show(context, null, text, true, false);
	}

	public static void dismissProgress() {
		handler.post(new Runnable() {
			public void run() {
				// The null check makes a second dismiss, or one with no dialog shown, do nothing.
				if (progress != null) {
					progress.dismiss();
					progress = null;
				}
			}
		});
	}

	public static boolean isTablet() {
		return (ShareApplication.instance.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
	}
}
