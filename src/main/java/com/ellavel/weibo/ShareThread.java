package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.cache.CacheDb;

import java.util.List;

import org.json.JSONObject;

class ShareThread extends Thread
{
  private final Handler handler;
  private final List params;
  private final String sname;

  ShareThread(List paramList, String paramString, Handler paramHandler)
  {
    this.params = paramList;
    this.sname = paramString;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    Message localMessage = new Message();
    String str = WeiboApi.postForm("http://weibo-api.example/wb/api_v2.php", this.params);
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      int i = localJSONObject.getInt("code");
      localMessage.what = i;
      if (localMessage.what == 1)
      {
        localMessage.what = 10000;
        localMessage.obj = "分享成功";
      }
      else
      {
        switch (localMessage.what)
        {
        default:
          break;
        case 3:
          localMessage.what = 10002;
          localMessage.obj = "文章已分享";
          break;
        case 0:
          localMessage.what = 10002;
          localMessage.obj = localJSONObject.getString("msg");
          break;
        case 2:
          // Binding lost: clear the stored binding
          localMessage.what = 10001;
          localMessage.obj = "微博未绑定或者绑定失效，请重新绑定";
          CacheDb localCacheDb = CacheDb.getInstance();
          localCacheDb.saveBindState(this.sname, "false", "null");
          localCacheDb.saveBindValue(this.sname, " ");
          break;
        }
      }
    }
    catch (Exception localException)
    {
      localMessage.what = 10002;
      localMessage.obj = "分享失败";
      localException.printStackTrace();
    }
    this.handler.sendMessage(localMessage);
  }
}
