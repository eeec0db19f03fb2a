package com.ellavel.weibo;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.utils.HttpHelper;
import com.utils.JniUtils;
import com.utils.ToastHelper;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi
{
  public static String bindUrl = "http://weibo-api.example/wb/bind_v2.php?pid=YOUR_PID&cid=3&uid=" + PrefsStore.getString("set_user");
  static SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static String sugUrl;
  static SimpleDateFormat twitterDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

  static
  {
    sugUrl = "http://weibo-api.example/wb/sug2weibo_v2.php";
  }

  public static void comment(String paramString1, String paramString2, String paramString3, Handler paramHandler)
  {
    String str = "http://weibo-api.example/wb/api_v2.php?sname=" + paramString1 + "&action=comment&sid=" + paramString3 + "&comment=" + paramString2;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("action", "comment"));
    localArrayList.add(new BasicNameValuePair("sid", paramString3));
    localArrayList.add(new BasicNameValuePair("comment", paramString2));
    new CommentThread(localArrayList, paramString1, paramHandler).start();
  }

  // Appends the user parameters to the URL; returns the body, or null on failure
  public static String get(String paramString)
  {
    HttpResponse localHttpResponse;
    HttpClient localHttpClient = HttpHelper.createClient();
    try
    {
      localHttpResponse = localHttpClient.execute(new HttpGet(paramString + "&uid=" + PrefsStore.getString("set_user") + "&e=" + JniUtils.a()));
      String str2 = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
      return str2;
    }
    catch (Exception localException)
    {
      ToastHelper.show(R.string.network_error);
      localException.printStackTrace();
      return null;
    }
    finally
    {
      localHttpClient.getConnectionManager().shutdown();
    }
  }

  public static void loadComments(String paramString1, String paramString2, int paramInt1, int paramInt2, Handler paramHandler)
  {
    ArrayList localArrayList1 = new ArrayList();
    localArrayList1.add(new BasicNameValuePair("sname", "sina"));
    localArrayList1.add(new BasicNameValuePair("sid", paramString2));
    localArrayList1.add(new BasicNameValuePair("count", new StringBuilder(String.valueOf(paramInt2)).toString()));
    localArrayList1.add(new BasicNameValuePair("page", "" + paramInt1));
    localArrayList1.add(new BasicNameValuePair("action", "comments"));
    ArrayList localArrayList2 = new ArrayList();
    new CommentListThread(localArrayList1, localArrayList2, paramHandler).start();
  }

  public static void loadShortUrl(String paramString, Handler paramHandler)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("aid", paramString));
    new ShortUrlThread(localArrayList, paramHandler).start();
  }

  public static void loadUserInfo(String paramString1, String paramString2, Handler paramHandler)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("action", "userinfo"));
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("pid", "YOUR_PID"));
    localArrayList.add(new BasicNameValuePair("wbid", paramString2));
    new UserInfoThread(localArrayList, paramString1, paramHandler).start();
  }

  // Posts the form together with the user and device parameters; returns the body, or null on I/O failure
  public static String postForm(String paramString, List paramList)
  {
    paramList.add(new BasicNameValuePair("uid", PrefsStore.getString("set_user")));
    paramList.add(new BasicNameValuePair("pid", "YOUR_PID"));
    paramList.add(new BasicNameValuePair("platform", "a"));
    paramList.add(new BasicNameValuePair("mobile", Build.MODEL));
    paramList.add(new BasicNameValuePair("e", JniUtils.a()));
    HttpClient localHttpClient = HttpHelper.createClient();
    try
    {
      HttpPost localHttpPost = new HttpPost(paramString);
      localHttpPost.setEntity(new UrlEncodedFormEntity(paramList, "utf-8"));
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
      return EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      localHttpClient.getConnectionManager().shutdown();
    }
    return null;
  }

  public static ArrayList parseStatuses(String paramString)
    throws ParseException, JSONException
  {
    String str1 = get(paramString);
    JSONArray localJSONArray = new JSONObject(str1).getJSONArray("statuses");
    ArrayList localArrayList = new ArrayList();
    int i = localJSONArray.length();
    for (int j = 0; j < i; j++)
    {
      WeiboItemInfor localWeiboItemInfor1 = new WeiboItemInfor();
      JSONObject localJSONObject1 = localJSONArray.getJSONObject(j);
      Date localDate = twitterDateFormat.parse(localJSONObject1.getString("created_at"));
      localWeiboItemInfor1.setCreatedAt(localDate);
      localWeiboItemInfor1.setCommentsCount(localJSONObject1.getString("comments_count"));
      JSONObject localJSONObject2 = localJSONObject1.getJSONObject("user");
      localWeiboItemInfor1.setProfileImageUrl(localJSONObject2.getString("profile_image_url"));
      localWeiboItemInfor1.setUserName(localJSONObject2.getString("name"));
      localWeiboItemInfor1.setUserId(localJSONObject2.getString("id"));
      localWeiboItemInfor1.setId(localJSONObject1.getString("id"));
      localWeiboItemInfor1.setSource(localJSONObject1.getString("source"));
      String str2 = localJSONObject1.getString("text");
      localWeiboItemInfor1.setText(str2);
      localWeiboItemInfor1.setRepostsCount(localJSONObject1.getString("reposts_count"));
      // Pictures are optional
      try
      {
        localWeiboItemInfor1.setMiddlePic(localJSONObject1.getString("bmiddle_pic"));
        localWeiboItemInfor1.setThumbnailPic(localJSONObject1.getString("thumbnail_pic"));
        localWeiboItemInfor1.setOriginalPic(localJSONObject1.getString("original_pic"));
      }
      catch (Exception localException1)
      {
      }
      // The retweeted status is optional
      try
      {
        JSONObject localJSONObject3 = localJSONObject1.getJSONObject("retweeted_status");
        WeiboItemInfor localWeiboItemInfor2 = new WeiboItemInfor();
        Date localDate2 = twitterDateFormat.parse(localJSONObject3.getString("created_at"));
        localWeiboItemInfor2.setCreatedAt(localDate2);
        localWeiboItemInfor2.setCommentsCount(localJSONObject3.getString("comments_count"));
        JSONObject localJSONObject4 = localJSONObject3.getJSONObject("user");
        localWeiboItemInfor2.setProfileImageUrl(localJSONObject4.getString("profile_image_url"));
        localWeiboItemInfor2.setUserName(localJSONObject4.getString("name"));
        localWeiboItemInfor2.setUserId(localJSONObject4.getString("id"));
        localWeiboItemInfor2.setId(localJSONObject3.getString("id"));
        localWeiboItemInfor2.setSource(localJSONObject3.getString("source"));
        localWeiboItemInfor2.setText(localJSONObject3.getString("text"));
        localWeiboItemInfor2.setRepostsCount(localJSONObject3.getString("reposts_count"));
        try
        {
          localWeiboItemInfor2.setMiddlePic(localJSONObject3.getString("bmiddle_pic"));
          localWeiboItemInfor2.setThumbnailPic(localJSONObject3.getString("thumbnail_pic"));
          localWeiboItemInfor2.setOriginalPic(localJSONObject3.getString("original_pic"));
        }
        catch (Exception localException3)
        {
        }
        localWeiboItemInfor1.setRetweeted(localWeiboItemInfor2);
        localWeiboItemInfor1.setRetweetInfo(localWeiboItemInfor2.getRetweetInfo());
      }
      catch (Exception localException2)
      {
      }
      localArrayList.add(localWeiboItemInfor1);
    }
    return localArrayList;
  }

  public static void sendSuggestion(String paramString1, String paramString2, String paramString3, Handler paramHandler)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("cid", "3"));
    localArrayList.add(new BasicNameValuePair("sug_type", paramString2));
    localArrayList.add(new BasicNameValuePair("version", paramString3));
    new SuggestionThread(localArrayList).start();
  }

  public static void share(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, Handler paramHandler)
  {
    String str = "http://weibo-api.example/wb/api_v2.php?sname=" + paramString1 + "&action=share&comment=" + paramString2 + "&picurl=" + paramString3;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("action", "share"));
    if ((paramString3 != null) && (!"".equals(paramString3)) && (!"null".equals(paramString3)))
      localArrayList.add(new BasicNameValuePair("picurl", paramString3));
    localArrayList.add(new BasicNameValuePair("comment", paramString2));
    localArrayList.add(new BasicNameValuePair("url", paramString4));
    // Long titles are shortened
    if ((paramString5 != null) && (paramString5.length() > 30))
      paramString5 = paramString5.substring(0, 25) + "...";
    localArrayList.add(new BasicNameValuePair("title", paramString5));
    new ShareThread(localArrayList, paramString1, paramHandler).start();
  }

  public static void shareWithMessage(String paramString1, String paramString2, String paramString3, Handler paramHandler)
  {
    String str = "http://weibo-api.example/wb/api_v2.php?sname=" + paramString1 + "&action=share&comment=" + paramString2 + "&picurl=" + paramString3;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("action", "share"));
    if ((paramString3 != null) && (!"".equals(paramString3)) && (!"null".equals(paramString3)))
      localArrayList.add(new BasicNameValuePair("picurl", paramString3));
    localArrayList.add(new BasicNameValuePair("comment", paramString2));
    Message localMessage = new Message();
    new ShareMessageThread(localArrayList, localMessage, paramString1, paramHandler).start();
  }

  public static void transmit(String paramString1, String paramString2, String paramString3, Handler paramHandler)
  {
    String str = "http://weibo-api.example/wb/api_v2.php?sname=" + paramString1 + "&action=transmit&sid=" + paramString3 + "&comment=" + paramString2;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("sname", paramString1));
    localArrayList.add(new BasicNameValuePair("action", "transmit"));
    localArrayList.add(new BasicNameValuePair("sid", paramString3));
    localArrayList.add(new BasicNameValuePair("comment", paramString2));
    new TransmitThread(localArrayList, paramString1, paramHandler).start();
  }

  public static void unbind(String paramString, Handler paramHandler)
  {
    new UnbindThread(paramString, paramHandler).start();
  }
}
