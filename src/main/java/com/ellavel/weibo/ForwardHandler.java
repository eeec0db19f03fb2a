/*
 * Turns the forward screen's result codes into screen changes. 10000 hides the loading view,
 * toasts and finishes the activity. 10002 hides it and only toasts. 10001 hides it and leaves the
 * switch, so the binding page opens with the activity's sname both in the url and as an extra.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.utils.ToastHelper;

class ForwardHandler extends Handler
{
  final WeiboForwardActivity activity;

  ForwardHandler(WeiboForwardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Codes other than these three return at once and leave the loading view visible.
    default:
      return;
    case 10000:
      activity.loadingView.setVisibility(View.GONE);
      ToastHelper.show(msg.obj.toString());
      activity.finish();
      return;
    case 10002:
      activity.loadingView.setVisibility(View.GONE);
      ToastHelper.show(msg.obj.toString());
      return;
    case 10001:
      activity.loadingView.setVisibility(View.GONE);
    }
    Intent intent = new Intent();
    intent.putExtra("url", WeiboApi.bindUrl + "&sname=" + activity.sname);
    intent.putExtra("sname", activity.sname);
    intent.setClass(activity, WeiboBangdingActivity.class);
    activity.startActivity(intent);
  }
}
