package com.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class OptionalUpdateClickListener implements DialogInterface.OnClickListener {

	OptionalUpdateClickListener(UpdateDialogTask a, Version v) {
		outer = a;
		version = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Same action as ForceUpdateClickListener. It backs the only button of the dialog shown
		// when force is not "0".
		Uri uri = Uri.parse(version.update_url);
		Intent localIntent = new Intent("android.intent.action.VIEW", uri);
		outer.outer.activity.startActivity(localIntent);
	}

	final UpdateDialogTask outer;
    private final Version version;

}
