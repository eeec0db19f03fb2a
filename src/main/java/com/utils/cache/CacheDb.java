/*
 * Keeps the app's cached lists, favourites, tab parts, account bindings and session records in one
 * SQLite database, reached through the instance that getInstance returns. onCreate builds most
 * tables from row classes by reflection, and rows and insert map public instance fields to columns
 * by name, so a row class and its table must keep the same field names. The userbind table holds a
 * record per site, written by saveBind and read through getUserInfo, where only a mark of "true"
 * counts as bound. apptime is the one table laid out by hand.
 */
package com.utils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.ellavel.entity.ShareURL;
import com.ellavel.entity.part;
import com.ellavel.push.pushinfo;
import com.ellavel.weibo.WeiboUserInfor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite store. Each table holds one row class, a column for each public field; rows are
 * read back into new instances of that class.
 */
public class CacheDb extends SQLiteOpenHelper {
	/** The tab parts of the two article lists, as the list server knows them. */
	private static final String[][] PARTS = { { "bighistory", "bigcover", "头条" },
			{ "bighistory", "bighot", "热门" }, { "microhistory", "micronew", "最新" },
			{ "microhistory", "microtell", "告诉我" }, { "microhistory", "microread", "读史" } };
	/** The sites an account can be bound on. */
	static final String[] SITES = { "sina", "qq", "163", "sohu", "renren" };
	/** Cached server data, emptied by clear() and trimmed by clearOld(). */
	private static final String[] CACHE_TABLES = { "listitemhead", "listitemarticle",
			"listitempic", "listitempicitem", "readitem", "push" };
	/**
	 * Replaced when ShareApplication.instance changes, so the helper never keeps an old
	 * application's context.
	 */
	private static CacheDb instance;
	private final Context context;

	/**
	 * Version 1, and onUpgrade leaves the tables as they are.
	 */
	private CacheDb(Context context) {
		super(context, "cache.db", null, 1);
		this.context = context;
	}

	/** The store of the running application. */
	public static synchronized CacheDb getInstance() {
		if (instance == null || instance.context != ShareApplication.instance)
			instance = new CacheDb(ShareApplication.instance);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each pair is a table name and its row class; several tables share one class, so the
		// favourites tables have the same columns as the cached lists.
		Object[][] tables = { { "part_list", part.class }, { "listitemhead", Listitem.class },
				{ "listitemarticle", Listitem.class }, { "listitemfa", Listitem.class },
				{ "listitempic", PicItem.class }, { "listitempicfa", PicItem.class },
				{ "listitempicitem", PicListItem.class }, { "readitem", ShareURL.class },
				{ "push", pushinfo.class }, { "userbind", WeiboUserInfor.class } };
		for (Object[] t : tables) {
			StringBuilder sql = new StringBuilder("create table " + t[0] + " (");
			// String fields become text columns and every other field type an integer column;
			// public String nid and public int x give "(nid text,x integer,", whose last comma is
			// then replaced by ')'.
			for (Field f : columns((Class) t[1]))
				sql.append(f.getName()).append(f.getType() == String.class ? " text," : " integer,");
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		// Its columns are fixed here and written only through insertSession and updateSessionEnd.
		db.execSQL("create table apptime (appkey text, start_time text, end_time text,"
				+ " status text, device_id text, channel text)");
		// These three column names must be fields of part, since part_list was built from that
		// class.
		for (String[] p : PARTS) {
			ContentValues row = new ContentValues();
			row.put("part_type", p[0]);
			row.put("part_sa", p[1]);
			row.put("part_name", p[2]);
			db.insert("part_list", null, row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * getFields gives public fields, inherited ones included; static ones are dropped, so
	 * constants never become columns.
	 */
	private static List<Field> columns(Class cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : cls.getFields())
			if (!Modifier.isStatic(f.getModifiers()))
				fields.add(f);
		return fields;
	}

	/** Makes sure the schema exists. */
	public void init() {
		// The first open of the database runs onCreate.
		getWritableDatabase();
	}

	/**
	 * where is raw SQL put after "where"; null counts every row, e.g. count("readitem",
	 * "nid='1004'").
	 */
	public long count(String table, String where) {
		Cursor c = getReadableDatabase().rawQuery(
				"select count(*) from " + table + (where == null ? "" : " where " + where), null);
		try {
			c.moveToFirst();
			return c.getLong(0);
		} finally {
			c.close();
		}
	}

	/** Rows page*count up to (page+1)*count, in the order they were stored. */
	public ArrayList queryList(String table, Class cls, String where, int page, int count)
			throws IllegalAccessException, InstantiationException {
		return rows(table, cls, where, null, page, count);
	}

	private ArrayList rows(String table, Class cls, String where, String[] args, int page,
			int count) throws IllegalAccessException, InstantiationException {
		// The limit is "offset,count": page 2 with count 10 gives "20,10", the 21st to 30th rows
		// by rowid.
		Cursor c = getReadableDatabase().query(table, null, where, args, null, null, "rowid",
				page * count + "," + count);
		ArrayList list = new ArrayList();
		try {
			while (c.moveToNext()) {
				// The row class needs a public no-argument constructor.
				Object row = cls.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Every column needs a public field of the same name; otherwise the
					// NoSuchFieldException comes back wrapped in an IllegalStateException.
					Field f = cls.getField(c.getColumnName(i));
					if (!c.isNull(i))
						f.set(row, f.getType() == String.class ? c.getString(i) : (Object) c.getInt(i));
				}
				list.add(row);
			}
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** The first row that matches, or null. */
	public Object queryOne(String table, Class cls, String where)
			throws IllegalAccessException, InstantiationException {
		// Page 0 with count 1 asks for limit "0,1".
		ArrayList list = queryList(table, cls, where, 0, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public Object findObject(String table, Class cls, String where)
			throws IllegalAccessException, InstantiationException {
		return queryOne(table, cls, where);
	}

	public Object queryObject(String table, Class cls, String where)
			throws IllegalAccessException, InstantiationException {
		return queryOne(table, cls, where);
	}

	public Object query(String table, Class cls, String where)
			throws IllegalAccessException, InstantiationException {
		return queryOne(table, cls, where);
	}

	/**
	 * Each non-null field is stored as its toString text and a null field leaves its column NULL;
	 * the integer affinity of a column turns numeric text back into a number.
	 */
	public void insert(Object row, String table) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : columns(row.getClass())) {
			Object v = f.get(row);
			if (v != null)
				values.put(f.getName(), v.toString());
		}
		getWritableDatabase().insert(table, null, values);
	}

	public void save(Object row, String table) throws IllegalAccessException {
		insert(row, table);
	}

	public void insertAll(List rows, String table, Class cls) throws IllegalAccessException {
		SQLiteDatabase db = getWritableDatabase();
		// insert uses the same database object, so all rows are committed together, or none if an
		// exception stops the loop before setTransactionSuccessful.
		db.beginTransaction();
		try {
			for (Object row : rows)
				insert(row, table);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void delete(String table, String where, String[] args) {
		getWritableDatabase().delete(table, where, args);
	}

	/** Empties the cached server data; favourites, parts and bindings stay. */
	public void clear() {
		// listitemfa, listitempicfa, part_list, userbind and apptime are not in CACHE_TABLES and
		// keep their rows.
		for (String table : CACHE_TABLES)
			delete(table, null, null);
	}

	/** Keeps only the newest 1000 rows of each cache table. */
	public void clearOld() {
		// Rowids grow as rows are added, so the 1000 highest are the newest; a table of 1200 rows
		// loses its 200 oldest.
		for (String table : CACHE_TABLES)
			execSql("delete from " + table + " where rowid not in (select rowid from " + table
					+ " order by rowid desc limit 1000)");
	}

	/** The bind records, one per site, or null before initUser has made them. */
	public Object getUser() {
		// Reads the first userbind row by rowid, or null when the table is empty.
		return getUserInfoRow(null, null);
	}

	/** Makes an unbound record for every site. */
	public void initUser() {
		// Stores mark "false" and the text "null" as userid for each site.
		for (String site : SITES)
			setBindState(site, "false", "null");
	}

	/** The bind record of a site; userid is null unless the site is bound. */
	public WeiboUserInfor getUserInfo(String sname) {
		WeiboUserInfor info = getUserInfoRow("sname=?", new String[] { sname });
		// A site without a row gets a new unbound record that is not stored.
		if (info == null) {
			info = new WeiboUserInfor();
			info.sname = sname;
			info.mark = "false";
			info.username = " ";
		}
		// Any mark other than exactly "true" hides userid, so a token left from an earlier binding
		// is never returned.
		if (!"true".equals(info.mark))
			info.userid = null;
		return info;
	}

	private WeiboUserInfor getUserInfoRow(String where, String[] args) {
		try {
			List found = rows("userbind", WeiboUserInfor.class, where, args, 0, 1);
			return found.isEmpty() ? null : (WeiboUserInfor) found.get(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public WeiboUserInfor getAccount(String sname) {
		return getUserInfo(sname);
	}

	public boolean isBound(String sname) {
		return "true".equals(getUserInfo(sname).mark);
	}

	/** Every site's "mark" and "username", by site. */
	public Map getUserInfoMap() {
		Map map = new HashMap();
		for (String site : SITES) {
			WeiboUserInfor info = getUserInfo(site);
			Map user = new HashMap();
			user.put("mark", info.mark);
			// A null username is shown as a single space, as for a site without a row.
			user.put("username", info.username == null ? " " : info.username);
			map.put(site, user);
		}
		return map;
	}

	/**
	 * Only mark and userid change; a stored username stays.
	 */
	public void setBindState(String sname, String mark, String token) {
		ContentValues values = new ContentValues();
		values.put("mark", mark);
		values.put("userid", token);
		saveBind(sname, values);
	}

	public void saveBindState(String sname, String mark, String token) {
		setBindState(sname, mark, token);
	}

	public void saveUserName(String sname, String name) {
		ContentValues values = new ContentValues();
		values.put("username", name);
		saveBind(sname, values);
	}

	public void saveBindValue(String sname, String name) {
		saveUserName(sname, name);
	}

	private void saveBind(String sname, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// An update first, and an insert with sname only when no row has that site, so calls
		// through here keep one row per site: setBindState("sina", "true", "2001") inserts, and a
		// later saveUserName("sina", ...) updates that row.
		if (db.update("userbind", values, "sname=?", new String[] { sname }) == 0) {
			values.put("sname", sname);
			db.insert("userbind", null, values);
		}
	}

	public void insertSession(String appKey, String start, String end, String status,
			String deviceId, String channel) {
		ContentValues values = new ContentValues();
		values.put("appkey", appKey);
		values.put("start_time", start);
		values.put("end_time", end);
		values.put("status", status);
		values.put("device_id", deviceId);
		values.put("channel", channel);
		getWritableDatabase().insert("apptime", null, values);
	}

	/**
	 * The session is found by its start_time text; every row with that start is updated.
	 */
	public void updateSessionEnd(String start, String end, String status) {
		ContentValues values = new ContentValues();
		values.put("end_time", end);
		values.put("status", status);
		getWritableDatabase().update("apptime", values, "start_time=?", new String[] { start });
	}

	/** Drops the session records once they have been reported. */
	public void flushRecords() {
		// Every apptime row is deleted, whatever its status.
		delete("apptime", null, null);
	}
}
