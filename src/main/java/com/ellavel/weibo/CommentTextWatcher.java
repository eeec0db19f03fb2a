/*
 * Keeps the remaining-count label in step with the comment box and trims text that reaches the
 * limit. afterTextChanged does all the work; onTextChanged only records the text, and
 * beforeTextChanged does nothing.
 */
package com.ellavel.weibo;

import android.content.res.ColorStateList;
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
  private final ColorStateList countColors;

  CommentTextWatcher(WeiboCommentActivity activity)
  {
    this.activity = activity;
    // Saved once at construction so the label can go back to its starting colors after being
    // turned red.
    countColors = activity.countText.getTextColors();
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // The remaining amount is shown halved with integer division. With maxLength 280 and a
    // measured length of 100, i is 180 and the label shows 90. The label turns red whenever i / 2
    // is 0, that is, for i from -1 to 1.
    int i = activity.maxLength - WeiboCommentActivity.countWeiboLength(activity.commentEdit.getText().toString());
    activity.countText.setText("" + i / 2);
    if (i / 2 == 0)
      activity.countText.setTextColor(activity.getResources().getColor(R.color.red));
    else
      activity.countText.setTextColor(countColors);
    this.selectionStart = activity.commentEdit.getSelectionStart();
    this.selectionEnd = activity.commentEdit.getSelectionEnd();
    // Over the limit: drop the character before the cursor; the deletion calls this again until
    // the text fits, so a longer paste is trimmed as well
    if (WeiboCommentActivity.countWeiboLength(activity.commentEdit.getText().toString()) >= activity.maxLength)
    {
      s.delete(-1 + this.selectionStart, this.selectionEnd);
      int j = activity.commentEdit.getSelectionEnd();
      // setText moves the cursor, so the selection end read just after the deletion is put back to
      // keep the caret where the cut was made.
      activity.commentEdit.setText(s);
      activity.commentEdit.setSelection(j);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.lastText = s;
  }
}
