package com.app.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener(ArticleWebViewClient a) {
		outer = a;
	}

	@Override
	public void onClick(View v) {
		// A tap closes the popup. The null check allows a second tap after it is already closed.
		if (outer.activity.popupWindow != null) {
			outer.activity.popupWindow.dismiss();
			outer.activity.popupWindow = null;
		}
	}
	
	final ArticleWebViewClient outer;

}
