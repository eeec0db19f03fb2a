package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.utils.cache.CacheDb;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用时长统计服务: uploads the recorded sessions at start and then every five minutes; the
 * records are flushed once the server has them.
 */
public class AppTimeStatisticsService extends Service {
	static final long INTERVAL = 5 * 60 * 1000;
	Handler saveHandler = new FlushHandler(this);
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer(true);
		timer.schedule(new ReportTask(this), 0, INTERVAL);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/** The recorded sessions, one JSON object each, keyed by column; null when there are none. */
	JSONArray getRecords() {
		Cursor c = CacheDb.getInstance().getReadableDatabase()
				.rawQuery("select * from apptime", null);
		JSONArray records = new JSONArray();
		try {
			while (c.moveToNext()) {
				JSONObject record = new JSONObject();
				for (int i = 0; i < c.getColumnCount(); i++)
					record.put(c.getColumnName(i), c.getString(i));
				records.put(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return records.length() == 0 ? null : records;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
