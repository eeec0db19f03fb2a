/*
 * Robolectric tests for the app-time statistics: building the main screen and pausing it leaves a
 * session record, which the statistics service can read back. A service built with the intent the
 * main screen started uploads the records to the stub server and empties the apptime table. When
 * the server is stopped, the records stay for a later upload.
 */
package com.ellavel.apptime;

import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.MainActivity;
import com.ellavel.dao.ArticleDao;
import com.seltaro.TestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** The main screen records the app session and starts the statistics service, which
	 * uploads the records and flushes them once the server has them. */
	@Test
	public void sessionsRecordedUploadedAndFlushed() throws Exception {
		// The record read below is looked for only after pause, so these two calls must come in
		// this order.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause();
		AppTimeStatisticsService service = Robolectric.buildService(AppTimeStatisticsService.class).get();
		JSONObject record = service.getRecords().getJSONObject(0);
		assertEquals("app", record.getString("appkey"));
		assertEquals("1", record.getString("status"));

		Intent started = shadowOf(main.get()).getNextStartedService();
		assertEquals(AppTimeStatisticsService.class.getName(), started.getComponent().getClassName());
		// Counting from the current total means the check below needs exactly one more upload,
		// whatever earlier tests sent to the shared stub server.
		final int before = StubServer.appDataCount();
		Robolectric.buildService(AppTimeStatisticsService.class, started).create();
		// The table empties only once the upload has reached the server, so this wait also orders
		// the count check after it.
		waitFor(() -> ArticleDao.getCount("apptime", null) == 0);
		assertEquals(before + 1, StubServer.appDataCount());
	}

	/** An upload that does not reach the server keeps the records for the next one. */
	@Test
	public void recordsKeptWhenUploadFails() {
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		// Background work queued by the main screen is drained while the server is still up, so
		// only the ReportTask below meets the stopped server.
		TestSupport.finishWork();
		AppTimeStatisticsService service = Robolectric.buildService(AppTimeStatisticsService.class).get();
		StubServer.stop();
		try {
			// ReportTask is run directly on the test thread instead of through the service's
			// create.
			new ReportTask(service).run();
			TestSupport.finishWork();
		} finally {
			// Restarting in finally keeps a failing step from leaving the server down for later
			// tests.
			StubServer.start();
		}
		assertEquals(1, ArticleDao.getCount("apptime", null));
	}
}
