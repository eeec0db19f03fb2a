/*
 * The timer thread only posts message 3; AdHandler maps it to a right slide-out.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class SlideRightTimerTask extends TimerTask {
	final AdManager manager;

	SlideRightTimerTask(AdManager m) {
		this.manager = m;
	}

	@Override
	public void run() {
		manager.handler.sendEmptyMessage(3);
	}
}
