/*
 * Entry point for the account features: comment, transmit, share, short URLs, user info,
 * suggestions and unbinding. Each action method only builds a list of name-value pairs and starts
 * a thread, and that thread calls postForm and reports back to the given Handler. postForm and get
 * are blocking HTTP helpers, and each one adds the user and device fields itself. parseStatuses
 * turns a status-list reply into item objects.
 */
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
  /**
   * Built once when the class loads, so it keeps the set_user value read at that moment even if
   * the stored user changes later.
   */
  public static String bindUrl = "http://weibo-api.example/wb/bind_v2.php?pid=YOUR_PID&cid=3&uid=" + PrefsStore.getString("set_user");
  static SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static String sugUrl;
  /**
   * Locale.US makes the day and month names in this pattern parse as English regardless of the
   * device language.
   */
  static SimpleDateFormat twitterDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

  static
  {
    sugUrl = "http://weibo-api.example/wb/sug2weibo_v2.php";
  }

  public static void comment(String sname, String comment, String sid, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("action", "comment"));
    params.add(new BasicNameValuePair("sid", sid));
    params.add(new BasicNameValuePair("comment", comment));
    // The same sname goes to the thread, so a code-2 reply clears the binding of this account.
    new CommentThread(params, sname, handler).start();
  }

  // Appends the user parameters to the URL; returns the body, or null on failure
  public static String get(String url)
  {
    HttpClient client = HttpHelper.createClient();
    try
    {
      // The url must already carry a query string, because the user parameters are joined with "&"
      // and not "?".
      HttpResponse response = client.execute(new HttpGet(url + "&uid=" + PrefsStore.getString("set_user") + "&e=" + JniUtils.a()));
      return EntityUtils.toString(response.getEntity(), "utf-8");
    }
    catch (Exception e)
    {
      ToastHelper.show(R.string.network_error);
      e.printStackTrace();
      return null;
    }
    finally
    {
      // The return value has been read by the time finally runs, so shutting the connection
      // manager down here releases it on success and on failure.
      client.getConnectionManager().shutdown();
    }
  }

  public static void loadComments(String sname, String sid, int page, int count, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", "sina"));
    params.add(new BasicNameValuePair("sid", sid));
    params.add(new BasicNameValuePair("count", String.valueOf(count)));
    params.add(new BasicNameValuePair("page", "" + page));
    params.add(new BasicNameValuePair("action", "comments"));
    // The list passed as the second argument starts empty for each call.
    new CommentListThread(params, new ArrayList(), handler).start();
  }

  public static void loadShortUrl(String aid, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("aid", aid));
    // Only aid is set here; postForm adds the common fields when the thread sends it.
    new ShortUrlThread(params, handler).start();
  }

  public static void loadUserInfo(String sname, String wbid, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("action", "userinfo"));
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("pid", "YOUR_PID"));
    params.add(new BasicNameValuePair("wbid", wbid));
    new UserInfoThread(params, sname, handler).start();
  }

  // Posts the form together with the user and device parameters; returns the body, or null on I/O failure
  public static String postForm(String url, List params)
  {
    // These five fields are appended to the caller's list, so a list passed in twice would carry
    // each of them twice.
    params.add(new BasicNameValuePair("uid", PrefsStore.getString("set_user")));
    params.add(new BasicNameValuePair("pid", "YOUR_PID"));
    params.add(new BasicNameValuePair("platform", "a"));
    params.add(new BasicNameValuePair("mobile", Build.MODEL));
    params.add(new BasicNameValuePair("e", JniUtils.a()));
    HttpClient client = HttpHelper.createClient();
    try
    {
      HttpPost post = new HttpPost(url);
      post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
      HttpResponse response = client.execute(post);
      return EntityUtils.toString(response.getEntity(), "utf-8");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      client.getConnectionManager().shutdown();
    }
    // Reached only after an IOException; any other exception thrown by the request passes to the
    // caller.
    return null;
  }

  public static ArrayList parseStatuses(String url)
    throws ParseException, JSONException
  {
    // get returns null on failure, and a missing statuses array throws JSONException out of this
    // method.
    JSONArray statuses = new JSONObject(get(url)).getJSONArray("statuses");
    ArrayList items = new ArrayList();
    for (int i = 0; i < statuses.length(); i++)
    {
      WeiboItemInfor item = new WeiboItemInfor();
      JSONObject status = statuses.getJSONObject(i);
      // Any missing required field, or a date that does not match twitterDateFormat, throws and
      // ends the whole parse.
      item.setCreatedAt(twitterDateFormat.parse(status.getString("created_at")));
      item.setCommentsCount(status.getString("comments_count"));
      JSONObject user = status.getJSONObject("user");
      item.setProfileImageUrl(user.getString("profile_image_url"));
      item.setUserName(user.getString("name"));
      item.setUserId(user.getString("id"));
      item.setId(status.getString("id"));
      item.setSource(status.getString("source"));
      item.setText(status.getString("text"));
      item.setRepostsCount(status.getString("reposts_count"));
      // Pictures are optional
      try
      {
        // The three pictures share one try, so if bmiddle_pic is missing, thumbnail_pic and
        // original_pic are not read either.
        item.setMiddlePic(status.getString("bmiddle_pic"));
        item.setThumbnailPic(status.getString("thumbnail_pic"));
        item.setOriginalPic(status.getString("original_pic"));
      }
      catch (Exception e)
      {
      }
      // The retweeted status is optional
      try
      {
        // If the retweet has no retweeted_status or a required field is missing, the partly built
        // object is dropped and the item is kept without it.
        JSONObject retweetedStatus = status.getJSONObject("retweeted_status");
        WeiboItemInfor retweeted = new WeiboItemInfor();
        retweeted.setCreatedAt(twitterDateFormat.parse(retweetedStatus.getString("created_at")));
        retweeted.setCommentsCount(retweetedStatus.getString("comments_count"));
        JSONObject retweetedUser = retweetedStatus.getJSONObject("user");
        retweeted.setProfileImageUrl(retweetedUser.getString("profile_image_url"));
        retweeted.setUserName(retweetedUser.getString("name"));
        retweeted.setUserId(retweetedUser.getString("id"));
        retweeted.setId(retweetedStatus.getString("id"));
        retweeted.setSource(retweetedStatus.getString("source"));
        retweeted.setText(retweetedStatus.getString("text"));
        retweeted.setRepostsCount(retweetedStatus.getString("reposts_count"));
        try
        {
          retweeted.setMiddlePic(retweetedStatus.getString("bmiddle_pic"));
          retweeted.setThumbnailPic(retweetedStatus.getString("thumbnail_pic"));
          retweeted.setOriginalPic(retweetedStatus.getString("original_pic"));
        }
        catch (Exception e)
        {
        }
        item.setRetweeted(retweeted);
        // The item takes its retweet info from the nested item, which is filled in only after the
        // nested setters have run.
        item.setRetweetInfo(retweeted.getRetweetInfo());
      }
      catch (Exception e)
      {
      }
      items.add(item);
    }
    return items;
  }

  public static void sendSuggestion(String sname, String sugType, String version, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("cid", "3"));
    params.add(new BasicNameValuePair("sug_type", sugType));
    params.add(new BasicNameValuePair("version", version));
    // Only the params go to the thread; the handler argument is not passed on.
    new SuggestionThread(params).start();
  }

  public static void share(String sname, String comment, String picUrl, String url, String title, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("action", "share"));
    // picurl is left out when it is null, empty or the literal text "null".
    if ((picUrl != null) && (!"".equals(picUrl)) && (!"null".equals(picUrl)))
      params.add(new BasicNameValuePair("picurl", picUrl));
    params.add(new BasicNameValuePair("comment", comment));
    params.add(new BasicNameValuePair("url", url));
    // Long titles are shortened
    if ((title != null) && (title.length() > 30))
      title = title.substring(0, 25) + "...";
    // A 40-character title becomes its first 25 characters plus "...", 28 characters in all. A
    // title of 30 or fewer characters is sent unchanged, and a null title is sent as null.
    params.add(new BasicNameValuePair("title", title));
    new ShareThread(params, sname, handler).start();
  }

  public static void shareWithMessage(String sname, String comment, String picUrl, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("action", "share"));
    if ((picUrl != null) && (!"".equals(picUrl)) && (!"null".equals(picUrl)))
      params.add(new BasicNameValuePair("picurl", picUrl));
    params.add(new BasicNameValuePair("comment", comment));
    // Each call creates a new Message, because the thread fills in and sends the object it is
    // given.
    new ShareMessageThread(params, new Message(), sname, handler).start();
  }

  public static void transmit(String sname, String comment, String sid, Handler handler)
  {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("sname", sname));
    params.add(new BasicNameValuePair("action", "transmit"));
    params.add(new BasicNameValuePair("sid", sid));
    params.add(new BasicNameValuePair("comment", comment));
    // The thread gets this sname so that a code-2 reply clears the binding of the right account.
    new TransmitThread(params, sname, handler).start();
  }

  public static void unbind(String sname, Handler handler)
  {
    // No form is built here; the thread sets up its own URL and fields from sname.
    new UnbindThread(sname, handler).start();
  }
}
