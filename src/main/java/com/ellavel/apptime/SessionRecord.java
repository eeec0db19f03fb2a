/*
 * One usage session. The constructor writes a row whose start and end are both the given date, and
 * updateEnd later passes that stored start string to updateSessionEnd with the new end time and
 * duration.
 */
package com.ellavel.apptime;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.utils.cache.CacheDb;

public class SessionRecord {
	private String appKey;
	private String deviceId;
	private String channel;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Date date;
	private String startTime;
	private String endTime;

	public SessionRecord(Date date, String appKey, String deviceId,
			String channel) {
		this.appKey = appKey;
		this.deviceId = deviceId;
		this.channel = channel;
		this.date = date;

		save();
	}

	public void save() {
		startTime = dateFormat.format(date);
		// Start and end begin equal, so a session whose end is never updated keeps a zero-length
		// span.
		endTime = startTime;

		try {
			CacheDb.getInstance().insertSession(appKey, startTime, endTime, "1",
					deviceId, channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateEnd(Date start, Date end, String duration) {
		endTime = dateFormat.format(end);
		try {
			CacheDb.getInstance().updateSessionEnd(startTime,
					endTime, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
