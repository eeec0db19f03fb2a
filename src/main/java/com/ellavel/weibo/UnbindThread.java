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

  UnbindThread(String paramString, Handler paramHandler)
  {
    this.sname = paramString;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    String str1 = "http://weibo-api.example/wb/unbind_v2.php?sname=" + this.sname;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", this.sname));
    String str2 = WeiboApi.postForm(str1, localArrayList);
    Message localMessage = new Message();
    try
    {
      JSONObject localJSONObject = new JSONObject(str2);
      int i = localJSONObject.getInt("code");
      localMessage.what = i;
      if (localMessage.what == 1)
      {
        localMessage.obj = this.sname;
        localMessage.what = 10000;
      }
      else
      {
        switch (localMessage.what)
        {
        default:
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
      localMessage.obj = "取消绑定失败";
      ToastHelper.show(localMessage.obj.toString());
      localException.printStackTrace();
    }
    this.handler.sendMessage(localMessage);
  }
}
