package com.ellavel.ads;

import java.util.TimerTask;

class ShowTimerTask extends TimerTask {
    final AdManager manager;

    ShowTimerTask(AdManager m) {
        this.manager = m;
	}

	@Override
	public void run() {
        manager.handler.sendEmptyMessage(1);
    }
}
