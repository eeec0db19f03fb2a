/*
 * Acts as a dialog button listener that finishes MainActivity whenever it is pressed, whatever
 * button index it gets.
 */
package com.app.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	ExitClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
	
	final MainActivity activity;

}
