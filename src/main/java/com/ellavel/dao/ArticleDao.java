/*
 * Static data-access entry points for the list screens. Some read cached rows from the local cache
 * database by table and category id, some build paged request URLs and hand them to RemoteLoader,
 * and loadPicItems tries the cache first and falls back to the network. Cached loaders return null
 * when the query yields no rows, so callers can tell an empty cache from a result. Text values
 * placed in where clauses go through escapeSql first.
 */
package com.ellavel.dao;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicListItem;
import com.ellavel.weibo.WeiboApi;
import com.utils.cache.CacheDb;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleDao {
	static List headList = null;
	static List articleList = null;
	static Data cachedData = null;

	public static long getCount(String table, String where) {
		CacheDb db = CacheDb.getInstance();
		return db.count(table, where);
	}

	/**
	 * Reads the head item and one page of articles for a category. It returns null whenever the
	 * article page is empty, even if a head row exists.
	 */
	public static Data loadCachedData(String cid, int page, int count)
			throws IllegalAccessException, InstantiationException {
		CacheDb db = CacheDb.getInstance();
		Listitem head = (Listitem) db.queryOne("listitemhead", Listitem.class,
				"cid='" + escapeSql(cid) + "'");
		ArrayList l = db.queryList("listitemarticle", Listitem.class, "cid='"
				+ escapeSql(cid) + "'", page, count);
		if (l.size() != 0) {
			Data data = new Data();
			data.list = l;
			data.obj = head;
			return data;
		}
		return null;
	}

	public static Data loadListPage(String url, String keyword, int page,
			int count) throws ParseException, JSONException {

		// Pages are zero-based here but this URL takes one-based pages: page 0 with count 20
		// appends "&page=1&count=20". The keyword is appended unencoded, so url must end where a
		// query value is expected.
		url += keyword + "&page=" + (page + 1) + "&count=" + count;
		Data data = new Data();
		data.list = WeiboApi.parseStatuses(url);
		return data;
	}

	public static Data loadCachedPage(String table, String where, int page,
			int count, Class cls) throws IllegalAccessException,
			InstantiationException {
		CacheDb db = CacheDb.getInstance();
		ArrayList l = db.queryList(table, cls, where, page, count);
		if (l.size() != 0) {
			Data data = new Data();
			data.list = l;
			return data;
		}
		return null;
	}

	public static Data loadCachedByCid(String url, String cid, int page,
			int count, String table, Class cls) {
		CacheDb db = CacheDb.getInstance();
		try {
			ArrayList l = db.queryList(table, cls,
					"cid='" + escapeSql(cid) + "'", page, count);
			if (l.size() != 0) {
				Data data = new Data();
				data.list = l;
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static Data loadRemote(String url, String keyword, int page,
			int page_size, boolean refresh)
			throws IllegalAccessException, JSONException {

		// Offset-based paging: page 2 with page_size 10 gives "&offset=20&count=10".
		url += keyword + "&offset=" + (page * page_size) + "&count="
				+ (page_size);
		return RemoteLoader.loadPics(url, keyword, refresh);
	}

	public static Data loadRemoteWithFallback(String url, String keyword,
			int page, int pagesize, boolean refresh, String partType)
			throws IllegalAccessException, JSONException {
		Data data;
		try {
			// A numeric part type (an article's id) selects the comment list
			Integer.parseInt(partType);
			data = RemoteLoader.loadComments(
					"http://kls.cms.appvendor.example/api_v2.php?action=commentlist&id="
							+ keyword + "&offset=" + (page * pagesize) + "&count="
							+ (pagesize), keyword, refresh);
		} catch (NumberFormatException e) {
			// A non-numeric partType, such as "news", lands here and loads the article list from
			// the given url instead.
			url += keyword + "&offset=" + (page * pagesize) + "&count="
					+ (pagesize);
			data = RemoteLoader.loadArticles(url, keyword, refresh);
		}
		return data;
	}

	public static void markRead(String nid) {
		String sql = "insert into readitem (nid) values('" + escapeSql(nid) + "');";
		CacheDb.getInstance().execSql(sql);
	}

	public static void deleteRows(String table, String where,
			String[] args) {
		CacheDb.getInstance().delete(table, where, args);
	}

	public static List loadPicItems(String url, String cid, int page,
			int count) throws IllegalAccessException, InstantiationException,
			JSONException {
		ArrayList l = CacheDb.getInstance().queryList("listitempicitem",
				PicListItem.class, "nid='" + escapeSql(cid) + "'", page, count);
		// An empty cached page triggers a network load, which also stores the fetched items in
		// listitempicitem. The cache query matches nid against the cid argument.
		if (l.size() == 0)
			l = RemoteLoader.loadPicList(url + cid + "&offset="
					+ (page * count) + "&count=" + (count), cid);
		return l;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

}
