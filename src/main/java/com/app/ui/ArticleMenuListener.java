/*
 * Handles the article menu: item id 1 passes the web view to ArticleActivity.emulateShift.
 * Returning false leaves the click to the menu's default handling.
 */
package com.app.ui;

import android.view.MenuItem;

class ArticleMenuListener implements MenuItem.OnMenuItemClickListener {

	ArticleMenuListener(ArticleActivity a) {
		activity = a;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			ArticleActivity.emulateShift(activity.webView);
			break;
		}
		return false;
	}
	
	final ArticleActivity activity;

}
