/*
 * Shows the result of sending a comment: what 1 clears the input and reports success, what 2
 * reports failure, and any other value is ignored.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;
import com.seltaro.R;

class CommentHandler extends Handler {
	final ArticleCommentActivity activity;

	CommentHandler(ArticleCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if(message.what == 1)
		{
			activity.commentInput.setText("");
			ToastHelper.show(R.string.comment_send_success);
		} else
		if(message.what == 2)
			ToastHelper.show(R.string.comment_send_failure);
	}
}
