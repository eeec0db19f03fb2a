package com.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellavel.dao.Version;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {

	ForceUpdateClickListener(UpdateDialogTask a, Version v) {
		outer = a;
		version = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Opens update_url with a VIEW intent. startActivity throws if no installed app handles
		// the URL.
		Uri uri = Uri.parse(version.update_url);
		Intent localIntent = new Intent("android.intent.action.VIEW", uri);
		outer.outer.activity.startActivity(localIntent);
	}
	
	final UpdateDialogTask outer;
    private final Version version;

}
