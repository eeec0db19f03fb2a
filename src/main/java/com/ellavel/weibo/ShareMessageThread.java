/*
 * Posts a share form in the background and fills in a Message handed over by the caller instead of
 * building its own. Server code 1 becomes 10000. Codes 3 and 0 both become 10002, 3 with a fixed
 * text and 0 with the server's msg. Code 2 becomes 10001 and also clears the stored binding for
 * sname.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.cache.CacheDb;

import java.util.List;

import org.json.JSONObject;

class ShareMessageThread extends Thread
{
  private final Handler handler;
  /**
   * This object is filled in and sent, so the caller has to pass a fresh Message that is not
   * already queued.
   */
  private final Message message;
  private final List params;
  private final String sname;

  ShareMessageThread(List params, Message message, String sname, Handler handler)
  {
    this.params = params;
    this.message = message;
    this.sname = sname;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    try
    {
      // The request sits inside the try, so a null reply fails at trim() and is reported as a
      // share failure instead of ending the thread with an exception.
      String reply = WeiboApi.postForm("http://weibo-api.example/wb/api_v2.php", this.params);
      JSONObject json = new JSONObject(reply.trim());
      this.message.what = json.getInt("code");
      if (this.message.what == 1)
      {
        this.message.what = 10000;
        this.message.obj = "分享成功";
      }
      else
      {
        switch (this.message.what)
        {
        // Unmapped codes keep their raw value and no obj when they are sent.
        default:
          break;
        case 3:
          this.message.what = 10002;
          this.message.obj = "文章已分享";
          break;
        case 0:
          this.message.what = 10002;
          this.message.obj = json.getString("msg");
          break;
        case 2:
          // Binding lost: clear the stored binding
          this.message.what = 10001;
          this.message.obj = "微博未绑定或者绑定失效，请重新绑定";
          CacheDb cacheDb = CacheDb.getInstance();
          cacheDb.saveBindState(this.sname, "false", "null");
          cacheDb.saveBindValue(this.sname, " ");
          break;
        }
      }
    }
    catch (Exception e)
    {
      this.message.what = 10002;
      this.message.obj = "分享失败";
      e.printStackTrace();
    }
    this.handler.sendMessage(this.message);
  }
}
