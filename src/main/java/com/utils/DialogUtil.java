package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Shows a view in a dialog of the given theme; a tap on the view closes it.
 */
public class DialogUtil {
	public static Dialog showDialog(Activity activity, View content, int theme) {
		final Dialog dialog = new Dialog(activity, theme);
		dialog.setContentView(content);
		content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}
}
