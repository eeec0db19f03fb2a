/*
 * Serves as a dialog button listener for MainActivity. Its click does nothing, leaving the closing
 * to the dialog itself.
 */
package com.app.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	DismissClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

	}
	
	final MainActivity activity;

}
