package com.ellavel.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;

class CommentHandler extends Handler
{
  final WeiboCommentActivity activity;

  CommentHandler(WeiboCommentActivity paramWeiboCommentActivity)
  {
    activity = paramWeiboCommentActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 10002:
      activity.loadingView.setVisibility(8);
      ToastHelper.show(paramMessage.obj.toString());
      return;
    case 10000:
      activity.loadingView.setVisibility(8);
      ToastHelper.show(paramMessage.obj.toString());
      activity.finish();
      return;
    case 10001:
      activity.loadingView.setVisibility(8);
    }
    // Binding is missing or expired: open the binding page
    Intent localIntent = new Intent();
    localIntent.putExtra("url", WeiboApi.bindUrl + "&sname=" + activity.sname);
    localIntent.putExtra("sname", activity.sname);
    localIntent.setClass(activity, WeiboBangdingActivity.class);
    activity.startActivity(localIntent);
  }
}
