/*
 * Handles menu item id 2. It deletes the article's cached html file, shows the loading view and
 * loads the article again.
 */
package com.app.ui;

import android.view.MenuItem;
import android.view.View;

import com.utils.FileUtils;

import java.io.File;

class RefreshMenuListener implements MenuItem.OnMenuItemClickListener {

	RefreshMenuListener(ArticleActivity a) {
		activity = a;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			// Deleting the file first makes onPageFinished save a fresh copy of the reloaded page.
			File tempFile = new File(FileUtils.cacheDir + "html/" + activity.currentItem.nid
					+ ".html");
			if (tempFile.exists())
				tempFile.delete();
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadArticle();

			break;
		}

		return false;
	}
	
	final ArticleActivity activity;

}
