/*
 * Handles clicks on the article comment screen. The back control closes the activity. The submit
 * control checks for a bound account and for non-empty text, then sends the comment through
 * ServerApi; the result arrives later on the activity's messageHandler.
 */
package com.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellavel.dao.ServerApi;
import com.ellavel.weibo.WeiboUserInfor;
import com.utils.ToastHelper;
import com.seltaro.R;

class CommentActionListener implements View.OnClickListener {
	final ArticleCommentActivity activity;

	CommentActionListener(ArticleCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.comment_back:
			activity.finish();
			break;
		case R.id.comment_input_submit:
		{
			// Posting a comment requires a bound Sina Weibo account
			WeiboUserInfor userInfo = activity.cacheManager.getUserInfo("sina");
			// A missing userid means no account is bound, so the comment text is never read in
			// that case.
			if(userInfo.userid == null)
			{
				Toast.makeText(activity,R.string.weibo_account_no_binding_tip,Toast.LENGTH_SHORT).show();
			} else
			{
				String text = activity.commentInput.getText().toString();
				if(!TextUtils.isEmpty(text))
				{
					// CommentTouchListener hides this label again when a touch is released.
					activity.commentLabel.setVisibility(View.VISIBLE);
					activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
					ToastHelper.show(R.string.setting_account_load);
					ServerApi.sendComment(activity.articleId, userInfo.username, text, activity.messageHandler);
				} else
				{
					Toast.makeText(activity,R.string.data_not_null,Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
