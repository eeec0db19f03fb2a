/*
 * From the timer thread, message 4 goes to the handler; AdHandler reads it as a top slide-out.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class SlideTopTimerTask extends TimerTask {
	final AdManager manager;

	SlideTopTimerTask(AdManager m) {
		this.manager = m;
	}

	@Override
	public void run() {
		manager.handler.sendEmptyMessage(4);
	}
}
