/*
 * Posts message 1 to the manager's handler; AdHandler maps 1 to a left slide-out.
 */
package com.ellavel.ads;

import java.util.TimerTask;

class SlideLeftTimerTask extends TimerTask {
    final AdManager manager;

    SlideLeftTimerTask(AdManager m) {
        this.manager = m;
	}

	@Override
	public void run() {
        manager.handler.sendEmptyMessage(1);
    }
}
