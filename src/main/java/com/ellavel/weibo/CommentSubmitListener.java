/*
 * Sends the typed comment when the box is not empty, showing the loading view first. If the
 * checkbox is ticked, the same text is also sent as a transmit. The two background threads then
 * run at once, and each posts its own result to the same handler.
 */
package com.ellavel.weibo;

import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

class CommentSubmitListener
  implements View.OnClickListener
{
  final WeiboCommentActivity activity;

  CommentSubmitListener(WeiboCommentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // An empty box starts no request and only shows a toast.
    if (!activity.commentEdit.getText().toString().equals(""))
    {
      activity.loadingView.setVisibility(View.VISIBLE);
      WeiboApi.comment(activity.sname, activity.commentEdit.getText().toString(), activity.sid, activity.handler);
      if (activity.checkBox.isChecked())
        WeiboApi.transmit(activity.sname, activity.commentEdit.getText().toString(), activity.sid, activity.handler);
    }
    else
    {
      ToastHelper.show(R.string.data_not_null);
    }
  }
}
