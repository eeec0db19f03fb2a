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

  UserInfoThread(List paramList, String paramString, Handler paramHandler)
  {
    this.params = paramList;
    this.sname = paramString;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    try
    {
      String str = WeiboApi.postForm("http://weibo-api.example/wb/api_v2.php", this.params);
      JSONObject localJSONObject = new JSONObject(str);
      Message localMessage = new Message();
      int i = localJSONObject.getInt("code");
      localMessage.what = i;
      if (localMessage.what == 1)
      {
        localMessage.what = 10022;
        localMessage.obj = localJSONObject;
      }
      else
      {
        switch (localMessage.what)
        {
        default:
          break;
        case 0:
          localMessage.what = 10002;
          localMessage.obj = "获取用户信息失败";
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
      this.handler.sendMessage(localMessage);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.handler.sendMessage(this.handler.obtainMessage(10002, "获取用户信息失败"));
    }
  }
}
