package com.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {

	ForceUpdateClickListener(UpdateDialogTask a, Version v) {
		task = a;
		version = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Same action as OptionalUpdateClickListener. It backs the only button of the dialog shown
		// when force is not "0".
		Uri uri = Uri.parse(version.update_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		task.thread.activity.startActivity(intent);
	}
	
	final UpdateDialogTask task;
    private final Version version;

}
