/*
 * Runs on the panel's thread and maps the loader's codes to display. Code 1 shows the loaded
 * picture sets; code 10004 replaces data with an empty Data and shows that, so a failed or empty
 * load still rebuilds the list.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.Data;

class PicFavoritesPanelHandler extends Handler {
	final PicFavoritesPanel panel;

	PicFavoritesPanelHandler(PicFavoritesPanel panel) {
		this.panel = panel;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			panel.showData();
			break;
		case 10004:
			panel.data = new Data();
			panel.showData();
			break;
		}
	}
}
