package com.ellavel.push;

import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.ui.ArticleActivity;
import com.app.ui.MainActivity;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Listitem;
import com.seltaro.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** Boot starts the push service, whose alarm has the receiver fetch the pending message;
	 * it shows as a notification whose tap opens the article, and the next article push replacing it opens its own;
	 * the next message has no article and
	 * opens the main screen; a fetch after those has nothing new. */
	@Test
	public void bootScheduleFetchNotifyAndOpenArticle() {
		Application app = RuntimeEnvironment.getApplication();
		new PushReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());

		Robolectric.setupService(PushService.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(PushService.INTERVAL, alarm.getIntervalMs());
		final Intent fetch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PushReceiver.class.getName(), fetch.getComponent().getClassName());

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		new PushReceiver().onReceive(app, fetch);
		waitFor(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1016", ((Listitem) open.getSerializableExtra("item")).nid);

		// The next article push replaces the shown notification and opens its own article.
		new PushReceiver().onReceive(app, fetch);
		waitFor(() -> ArticleDao.getCount("push", null) == 2);
		waitFor(() -> shadowOf(nm).getAllNotifications().get(0) != n);
		open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals("1017", ((Listitem) open.getSerializableExtra("item")).nid);

		nm.cancelAll();
		new PushReceiver().onReceive(app, fetch);
		waitFor(() -> shadowOf(nm).size() == 1);
		open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		// Each message was handed out once: the next fetch replaces nothing.
		nm.cancelAll();
		new PushReceiver().onReceive(app, fetch);
		waitFor(() -> ArticleDao.getCount("push", null) == 4);
		assertEquals(0, shadowOf(nm).size());
	}
}
