package com.app.ui;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.fragment.ListFragment;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.seltaro.fragment.AcListFragment;
import com.seltaro.fragment.WeiListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its tabs, the version check, leaving, and the way to the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	MainActivity main;

	@Before
	public void setUp() {
		ListFragment.listCache.clear();
		main = Robolectric.setupActivity(MainActivity.class);
	}

	/** Taps a tab and waits for its list to fill. */
	ListFragment tab(int id) {
		main.findViewById(id).performClick();
		final ListFragment f = (ListFragment) main.currentFragment;
		waitFor(() -> f.adapter != null && f.adapter.getCount() > 0);
		return f;
	}

	static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The update dialog, once the version check's reply has come. */
	AlertDialog versionDialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** 微历史 lists its first part under its three tabs, with its head banner. */
	@Test
	public void microHistoryTabListsItsFirstPart() {
		ListFragment f = tab(R.id.main_part2);
		assertTrue(f instanceof WeiListFragment);
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.second_items)).getChildCount());
		assertEquals("micronew", f.currentPartId);
		String shown = texts(f.listView);
		assertTrue(shown, shown.contains("\n一枚铜钱的旅程\n古人怎样过年\n"));
	}

	/** 活动 has no tabs and shows start times; the chosen tab is highlighted, and going
	 * back to 大历史 shows the fragment made before. */
	@Test
	public void activityTabShowsStartTimesAndTabsAreReused() {
		ListFragment big = (ListFragment) main.currentFragment;
		ListFragment f = tab(R.id.main_part5);
		assertTrue(f instanceof AcListFragment);
		assertEquals(View.GONE, f.secondLayout.getVisibility());
		String shown = texts(f.listView);
		assertTrue(shown, shown.contains("历史知识竞赛\n"));
		assertTrue(shown, shown.contains("开始时间：2013-06-01 09:00:00\n"));
		assertEquals(R.drawable.main_part_s, background(main.findViewById(R.id.main_part5)));
		assertEquals(R.drawable.main_part_btn, background(main.findViewById(R.id.main_part1)));

		assertSame(big, tab(R.id.main_part1));
		assertEquals(R.drawable.main_part_s, background(main.findViewById(R.id.main_part1)));
		assertEquals(R.drawable.main_part_btn, background(main.findViewById(R.id.main_part5)));
	}

	/** The server has a newer version; the dialog's button opens its download address. */
	@Test
	public void newerVersionOffersItsDownload() {
		AlertDialog dialog = versionDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新版本1.1.0"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://media.example/app/news-1.1.0.apk", view.getDataString());
	}

	/** Back asks before leaving; cancel stays, done closes. */
	@Test
	public void backAsksBeforeExit() {
		versionDialog().dismiss();
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
			assertFalse(main.isFinishing());
			exit.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(main.isFinishing());
	}

	/** The bar's 设置 opens the settings screen. */
	@Test
	public void settingOpensSettings() {
		ViewGroup root = (ViewGroup) main.findViewById(R.id.adwebview).getParent();
		View setting = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
		assertEquals("设置", ((TextView) setting).getText().toString());
		setting.performClick();
		follow(main, SettingActivity.class);
	}
}
