/*
 * Closes the image popup when it is tapped and clears activity.popupWindow, so the next image tap
 * starts with no popup.
 */
package com.app.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener(ArticleWebViewClient a) {
		client = a;
	}

	@Override
	public void onClick(View v) {
		if (client.activity.popupWindow != null) {
			client.activity.popupWindow.dismiss();
			client.activity.popupWindow = null;
		}
	}
	
	final ArticleWebViewClient client;

}
