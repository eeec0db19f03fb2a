/*
 * Serves as the update button of the optional update dialog. It opens version.update_url with an
 * ACTION_VIEW intent, started from MainActivity through task.thread.activity.
 */
package com.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class OptionalUpdateClickListener implements DialogInterface.OnClickListener {

	OptionalUpdateClickListener(UpdateDialogTask a, Version v) {
		task = a;
		version = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Uri uri = Uri.parse(version.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		task.thread.activity.startActivity(intent);
	}

	final UpdateDialogTask task;
    private final Version version;

}
