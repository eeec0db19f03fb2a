package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.seltaro.R;

class CommentTextWatcher
  implements TextWatcher
{
  private CharSequence lastText;
  private int selectionEnd;
  private int selectionStart;
  final WeiboCommentActivity activity;

  CommentTextWatcher(WeiboCommentActivity paramWeiboCommentActivity)
  {
    activity = paramWeiboCommentActivity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    int i = activity.maxLength - WeiboCommentActivity.countWeiboLength(activity.commentEdit.getText().toString());
    activity.countText.setText("" + i / 2);
    if (i / 2 == 0)
      activity.countText.setTextColor(activity.getResources().getColor(R.color.red));
    this.selectionStart = activity.commentEdit.getSelectionStart();
    this.selectionEnd = activity.commentEdit.getSelectionEnd();
    // Over the limit: drop the character just typed
    if ((WeiboCommentActivity.countWeiboLength(activity.commentEdit.getText().toString()) >= activity.maxLength) && (i / 2 >= 0))
    {
      paramEditable.delete(-1 + this.selectionStart, this.selectionEnd);
      int j = this.selectionEnd;
      activity.commentEdit.setText(paramEditable);
      activity.commentEdit.setSelection(j);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.lastText = paramCharSequence;
  }
}
