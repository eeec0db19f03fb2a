/*
 * Receives a loaded Data result and writes its total into the comment count label of
 * ArticleCommentActivity.
 */
package com.app.ui;

import com.ellavel.entity.Data;
import com.seltaro.fragment.DataCallback;

class CommentCountListener implements DataCallback {

	CommentCountListener(ArticleCommentActivity a) {
		activity = a;
	}

	@Override
	public void onDataReceived(Data data) {
		// The count comes from data.total. Example: 12 gives "评论(12)".
		activity.totalCommentText.setText("评论(" + data.total + ")");
	}
	
	final ArticleCommentActivity activity;

}
