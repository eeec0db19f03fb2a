/*
 * Serves as the cancel button of the optional update dialog. Its click does nothing, so the dialog
 * just closes.
 */
package com.app.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(UpdateDialogTask a) {
		task = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

	}
	
	final UpdateDialogTask task;

}
