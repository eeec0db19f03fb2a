/*
 * Posts message 2 to the manager's handler; AdHandler maps 2 to a bottom slide-out.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class SlideBottomTimerTask extends TimerTask {
    final AdManager manager;

    SlideBottomTimerTask(AdManager m) {
        this.manager = m;
	}

	@Override
	public void run() {
        manager.handler.sendEmptyMessage(2);
    }
}
