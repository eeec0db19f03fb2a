/*
 * Fetches profile data for a bound account in the background and reports through the handler. A
 * code of 1 hands the whole parsed reply to the handler as 10022. Code 0 gives 10002 with a fixed
 * text. Code 2 gives 10001 and clears the stored binding for sname.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.cache.CacheDb;

import java.util.List;

import org.json.JSONObject;

class UserInfoThread extends Thread
{
  private final Handler handler;
  private final List params;
  private final String sname;

  UserInfoThread(List params, String sname, Handler handler)
  {
    this.params = params;
    this.sname = sname;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    try
    {
      String reply = WeiboApi.postForm("http://weibo-api.example/wb/api_v2.php", this.params);
      JSONObject json = new JSONObject(reply);
      Message message = new Message();
      message.what = json.getInt("code");
      if (message.what == 1)
      {
        message.what = 10022;
        // The receiver gets the entire JSONObject and reads whatever fields it needs from it.
        message.obj = json;
      }
      else
      {
        switch (message.what)
        {
        default:
          // Other codes are sent with their raw value and no obj.
          break;
        case 0:
          message.what = 10002;
          message.obj = "获取用户信息失败";
          break;
        case 2:
          // Binding lost: clear the stored binding
          message.what = 10001;
          message.obj = "微博未绑定或者绑定失效，请重新绑定";
          CacheDb cacheDb = CacheDb.getInstance();
          cacheDb.saveBindState(this.sname, "false", "null");
          cacheDb.saveBindValue(this.sname, " ");
          break;
        }
      }
      // Sending happens inside the try, so a failed request or parse skips it. The catch then
      // sends one fallback 10002 message built with obtainMessage.
      this.handler.sendMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.handler.sendMessage(this.handler.obtainMessage(10002, "获取用户信息失败"));
    }
  }
}
