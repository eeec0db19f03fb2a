package com.ellavel.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

/**
 * When a popup ad's time is up, slides it out the way it came in (1 left, 2 bottom, 3 right,
 * 4 top) and hides it.
 */
class AdHandler extends Handler {
	final AdManager manager;

	AdHandler(AdManager m) {
		this.manager = m;
	}

	@Override
	public void handleMessage(Message msg) {
		Animation out;
		switch (msg.what) {
		case 1:
			out = AdManager.slideOutLeftAnim;
			break;
		case 2:
			out = AdManager.slideOutBottomAnim;
			break;
		case 3:
			out = AdManager.slideOutRightAnim;
			break;
		case 4:
			out = AdManager.slideOutTopAnim;
			break;
		default:
			return;
		}
		manager.currentView.startAnimation(out);
		manager.currentView.setVisibility(View.GONE);
	}
}
