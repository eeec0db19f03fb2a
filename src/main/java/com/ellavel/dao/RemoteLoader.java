/*
 * Network side of the data layer. fetchJson posts the common identity fields to a URL and returns
 * the body, and the load methods parse that JSON into entity objects, most also storing them in
 * the cache database. The refresh loads clear a category's cached rows only after the whole list
 * has parsed and has at least one item, so a failed or empty reply keeps the old cache. Checked
 * failures from HTTP and reflection are rethrown unchecked through sneakyThrow.
 */
package com.ellavel.dao;

import android.os.Build;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.utils.HttpUtils;
import com.utils.JniUtils;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoader {

	/**
	 * Locale.US keeps English day and month names regardless of the device language.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

	public static Data loadArticles(String url, String cid,
			boolean isRefresh) throws IllegalAccessException,
			JSONException {
		CacheDb db = CacheDb.getInstance();
		String resp = fetchJson(url, cid);
		JSONObject json = new JSONObject(resp);
		JSONArray array = json.getJSONArray("list");
		Data data = new Data();
		ArrayList<Listitem> ll = new ArrayList<Listitem>();
		int len = array.length();
		{
			for (int i = 0; i < len; i++) {
				Listitem item = new Listitem();
				JSONObject itemJson = array.getJSONObject(i);
				item.cid = cid;
				item.nid = itemJson.getString("id");
				item.title = itemJson.getString("title");
				item.des = itemJson.getString("des");
				item.u_date = itemJson.getString("adddate");
				item.other = itemJson.getString("hd_time_start");
				// The icon is optional. A missing key leaves icon at its default value.
				try {
					item.icon = itemJson.getString("icon");
				} catch (Exception e) {
				}
				ll.add(item);
			}
		}
		// The cached rows go only once every item has been read.
		if (isRefresh && len > 0) {
			ArticleDao.deleteRows("listitemhead", "cid=?", new String[] { cid });
			ArticleDao.deleteRows("listitemarticle", "cid=?", new String[] { cid });
		}
		{
			// The head object is optional. If it is absent or incomplete, the exception is
			// printed, data.obj stays unset and no head row is written, while the article list is
			// still returned.
			try {
				JSONObject headJson = json.getJSONObject("head");
				Listitem item = new Listitem();
				item.cid = cid;
				item.nid = headJson.getString("id");
				item.title = headJson.getString("title");
				try {
					item.icon = headJson.getString("icon");
				} catch (Exception e) {
				}
				item.ishead = "true";
				data.obj = item;
				db.insert(item, "listitemhead");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		data.list = ll;
		db.insertAll(ll, "listitemarticle", Listitem.class);
		return data;
	}

	public static Object postAndParse(String url, List params, Class cls) {
		HttpClient client = HttpUtils.getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = client.execute(httpPost);
			String resp = EntityUtils
					.toString(httpResponse.getEntity(), "utf-8");
			Field[] fields = cls.getFields();
			// newInstance needs a public no-argument constructor. Its failure is rethrown like the
			// others.
			Object versionObj = cls.newInstance();
			JSONObject json = new JSONObject(resp);
			// Public Integer and String fields are filled from the JSON key of the lower-cased field name
			for (Field f : fields) {
				// Integer fields take json.get directly, so a quoted number or a non-integer value
				// makes set throw IllegalArgumentException, which is rethrown.
				if (f.getType().getSimpleName().equals("Integer"))
					f.set(versionObj, json.get(f.getName().toLowerCase()));
				if (f.getType().getSimpleName().equals("String"))
					f.set(versionObj, json.getString(f.getName().toLowerCase()));
			}

			return versionObj;
		} catch (Throwable e) {
			throw RemoteLoader.<RuntimeException> sneakyThrow(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static ArrayList loadPicList(String url, String keyword)
			throws IllegalAccessException, JSONException {
		CacheDb db = CacheDb.getInstance();
		String resp = fetchJson(url, keyword);
		// This reply is a bare JSON array, unlike the list endpoints that wrap their items in a
		// "list" object.
		JSONArray ja = new JSONArray(resp);
		ArrayList l = new ArrayList();
		JSONObject jo;
		for (int i = 0, len = ja.length(); i < len; i++) {
			PicListItem item = new PicListItem();
			jo = ja.getJSONObject(i);
			// Every item is keyed by the keyword, which loadPicItems passes as the cid it later
			// queries by nid.
			item.nid = keyword;
			String des = jo.getString("des");
			// Straight apostrophes in the description become a typographic quote before the rows
			// are stored.
			des = des.replaceAll("'", "‘");
			des = des.replaceAll("'", "’");
			item.des = des;
			item.icon = jo.getString("icon");
			item.title = jo.getString("title");
			l.add(item);
		}
		db.insertAll(l, "listitempicitem", PicListItem.class);
		return l;
	}

	/**
	 * Comments are parsed but not cached. result_totals is required, so a reply without it throws
	 * JSONException.
	 */
	public static Data loadComments(String url, String cid,
			boolean isRefresh) throws JSONException {
		String resp = fetchJson(url, cid);
		JSONObject json = new JSONObject(resp);
		JSONArray array = json.getJSONArray("list");
		JSONObject jo;
		ArrayList<Listitem> l = new ArrayList<Listitem>();
		Data data = new Data();
		data.total = json.getString("result_totals");
		int len = array.length();
		{
			for (int i = 0; i < len; i++) {
				Listitem item = new Listitem();
				jo = array.getJSONObject(i);
				item.cid = cid;
				item.nid = jo.getString("uid");
				item.title = jo.getString("name");
				item.des = jo.getString("content");
				item.u_date = jo.getString("adddate");
				l.add(item);
			}
		}
		data.list = l;
		return data;
	}

	public static String fetchJson(String url, String keyword) {
		String resp = null;
		List params = new ArrayList();

		// Every request carries the same identity fields. Any query parameters must already be in
		// the url, since only these go in the POST body.
		params.add(new BasicNameValuePair("uid", PrefsStore
				.getString("set_user")));
		params.add(new BasicNameValuePair("pid", "10056"));// PID
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("e", JniUtils.a()));
		try {
			HttpPost post = new HttpPost(url);
			HttpClient client = HttpUtils.getHttpClient();
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse resps = client.execute(post);
			resp = EntityUtils.toString(resps.getEntity(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			throw RemoteLoader.<RuntimeException> sneakyThrow(e);
		}
		return resp;
	}

	public static Data loadPics(String url, String keyword, boolean isRefresh)
			throws IllegalAccessException, JSONException {
		CacheDb db = CacheDb.getInstance();
		String resp = fetchJson(url, keyword);
		JSONObject json = new JSONObject(resp);
		JSONArray ja = json.getJSONArray("list");
		ArrayList l = new ArrayList();
		int len = ja.length();
		Data data = new Data();

		{
			for (int i = 0; i < len; i++) {
				PicItem item = new PicItem();
				JSONObject jo = ja.getJSONObject(i);
				// Picture items take their id from gid and their category from the keyword, which
				// loadRemote passes through as the category.
				item.nid = jo.getString("gid");
				item.title = jo.getString("title");
				item.icon = jo.getString("icon");
				item.cid = keyword;
				l.add(item);
			}
		}
		if (isRefresh && len > 0) {
			ArticleDao.deleteRows("listitempic", "cid=?", new String[] { keyword });
		}
		data.list = l;
		db.insertAll(l, "listitempic", PicItem.class);
		return data;

	}

	// Rethrows any throwable unchanged, without declaring or wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is not checked at runtime, so the original exception type reaches the caller.
		// The declared RuntimeException return lets a caller write throw sneakyThrow(e) to end a
		// path.
		throw (T) thrown;
	}

}
