/*
 * Asks the server to unbind the account named sname and sends one Message with the outcome.
 * Success gives 10000 with the sname itself as obj. Code 0 gives 10002 with the server's msg. Code
 * 2 gives 10001 and clears the stored binding. A reply that cannot be parsed shows a toast and
 * also sends 10002.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;
import com.utils.cache.CacheDb;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UnbindThread extends Thread
{
  private final Handler handler;
  private final String sname;

  UnbindThread(String sname, Handler handler)
  {
    this.sname = sname;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    // sname travels twice, in the query string and as a form field, and postForm then adds the
    // user and device fields.
    String url = "http://weibo-api.example/wb/unbind_v2.php?sname=" + this.sname;
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", this.sname));
    String reply = WeiboApi.postForm(url, params);
    Message message = new Message();
    try
    {
      JSONObject json = new JSONObject(reply);
      message.what = json.getInt("code");
      if (message.what == 1)
      {
        // Returning the sname lets the receiver know which account was unbound without keeping its
        // own record.
        message.obj = this.sname;
        message.what = 10000;
      }
      else
      {
        switch (message.what)
        {
        default:
          // Unmapped codes are forwarded unchanged with no obj.
          break;
        case 0:
          message.what = 10002;
          message.obj = json.getString("msg");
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
    }
    catch (Exception e)
    {
      message.what = 10002;
      message.obj = "取消绑定失败";
      // On this path the failure text is toasted here as well as sent to the handler.
      ToastHelper.show(message.obj.toString());
      e.printStackTrace();
    }
    this.handler.sendMessage(message);
  }
}
