package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.cache.CacheDb;

import java.util.List;

import org.json.JSONObject;

class ShareMessageThread extends Thread
{
  private final Handler handler;
  private final Message message;
  private final List params;
  private final String sname;

  ShareMessageThread(List paramList, Message paramMessage, String paramString, Handler paramHandler)
  {
    this.params = paramList;
    this.message = paramMessage;
    this.sname = paramString;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    try
    {
      String str = WeiboApi.postForm("http://weibo-api.example/wb/api_v2.php", this.params);
      JSONObject localJSONObject = new JSONObject(str.trim());
      int i = localJSONObject.getInt("code");
      this.message.what = i;
      if (this.message.what == 1)
      {
        this.message.what = 10000;
        this.message.obj = "分享成功";
      }
      else
      {
        switch (this.message.what)
        {
        default:
          break;
        case 3:
          this.message.what = 10002;
          this.message.obj = "文章已分享";
          break;
        case 0:
          this.message.what = 10002;
          this.message.obj = localJSONObject.getString("msg");
          break;
        case 2:
          // Binding lost: clear the stored binding
          this.message.what = 10001;
          this.message.obj = "微博未绑定或者绑定失效，请重新绑定";
          CacheDb localCacheDb = CacheDb.getInstance();
          localCacheDb.saveBindState(this.sname, "false", "null");
          localCacheDb.saveBindValue(this.sname, " ");
          break;
        }
      }
    }
    catch (Exception localException)
    {
      this.message.what = 10002;
      this.message.obj = "分享失败";
      localException.printStackTrace();
    }
    this.handler.sendMessage(this.message);
  }
}
