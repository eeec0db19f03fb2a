/*
 * Shows the update dialog for a Version on MainActivity's handler. A force value of "0" gives
 * cancel and update buttons, and any other value gives only an update button.
 */
package com.app.ui;

import android.app.AlertDialog;

import com.ellavel.dao.Version;
import com.seltaro.R;

class UpdateDialogTask implements Runnable {

	UpdateDialogTask(VersionCheckThread a, Version v) {
		thread = a;
		version = v;
	}

	@Override
	public void run() {
		if ("0".equals(version.force)) {
			new AlertDialog.Builder(thread.activity)
					.setMessage(version.alert)
					.setNegativeButton(R.string.cancel,
							new CancelClickListener(this))
					.setPositiveButton(R.string.checkupdate_getnew,
							new OptionalUpdateClickListener(this, version)).show();
		} else {
			// With no cancel button, the only choice offered is to open update_url.
			new AlertDialog.Builder(thread.activity)
					.setMessage(version.alert)
					.setNegativeButton(R.string.checkupdate_getnew,
							new ForceUpdateClickListener(this, version)).show();
		}
	}
	
	final VersionCheckThread thread;
    private final Version version;

}
