/*
 * Hides the activity's comment label when a touch is released.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
	final ArticleCommentActivity activity;

	CommentTouchListener(ArticleCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_UP:
			activity.commentLabel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still processes it
		// normally.
		return false;
	}
}
