package com.utils;

import android.app.Activity;

/**
 * Kept by WeiboInfoActivity for its screen; it holds the activity.
 */
public class Selector {
	final Activity activity;

	public Selector(Activity activity) {
		this.activity = activity;
	}
}
