package com.ellavel.ads;

import java.util.TimerTask;

class ClearTimerTask extends TimerTask {
    final AdManager manager;

    ClearTimerTask(AdManager m) {
        this.manager = m;
	}

	@Override
	public void run() {
        manager.handler.sendEmptyMessage(2);
    }
}
