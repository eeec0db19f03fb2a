/*
 * Asks the server for version info off the main thread. When a version comes back with available
 * "1", it posts an UpdateDialogTask to MainActivity's handler. Errors are printed.
 */
package com.app.ui;

import com.ellavel.dao.ServerApi;
import com.ellavel.dao.Version;

class VersionCheckThread extends Thread {

	VersionCheckThread(MainActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		Version version;
		try {
			version = ServerApi.checkVersion("10056");

			if (version != null && "1".equals(version.available)) {

				activity.handler.post(new UpdateDialogTask(this, version));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final MainActivity activity;

}
