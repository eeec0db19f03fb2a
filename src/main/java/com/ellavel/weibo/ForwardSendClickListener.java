package com.ellavel.weibo;

import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * Sends the forward, and a comment with the same text when the box is ticked.
 */
class ForwardSendClickListener implements View.OnClickListener {
	final WeiboForwardActivity activity;

	ForwardSendClickListener(WeiboForwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString();
		if (text.equals("")) {
			ToastHelper.show(R.string.data_not_null);
			return;
		}
		activity.loadingView.setVisibility(View.VISIBLE);
		WeiboApi.transmit(activity.sname, text, activity.sid, activity.handler);
		if (activity.checkBox.isChecked())
			WeiboApi.comment(activity.sname, text, activity.sid, activity.handler);
	}
}
