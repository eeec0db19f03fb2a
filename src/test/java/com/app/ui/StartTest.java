/*
 * Checks a cold start under Robolectric. The splash screen runs until it finishes itself, leaving
 * a stored user id and a started push service. The test then follows the splash to the main screen
 * and waits until that screen's first list holds rows from the server.
 */
package com.app.ui;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellavel.push.PushService;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.seltaro.fragment.BigListFragment;
import com.utils.cache.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** The splash fetches a uid, starts the push service and opens the main screen, whose
	 * first tab lists the first part of 大历史 from the server. */
	@Test
	public void splashOpensMainScreenWithFirstListFilled() {
		InitActivity init = Robolectric.setupActivity(InitActivity.class);
		// The splash ends by finishing itself, so its stored user id and started service are only
		// checked after that.
		waitFor(init::isFinishing);
		// An empty stored user means no uid was fetched.
		assertFalse(PrefsStore.getString("set_user").isEmpty());
		Intent service = shadowOf(init).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());

		MainActivity main = follow(init, MainActivity.class);
		final BigListFragment list = (BigListFragment) main.currentFragment;
		// The list fills after the main screen is up, so its text is read only once the adapter
		// holds more than fifteen rows.
		waitFor(() -> list.adapter != null && list.adapter.getCount() > 15);
		String shown = texts(main.findViewById(R.id.content));
		assertTrue(shown, shown.contains("丝绸之路的兴起"));
		assertTrue(shown, shown.contains("秦统一六国"));
	}
}
