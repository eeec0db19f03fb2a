/*
 * UI tests for the settings screen, each reaching it the way a user would: settings() taps the
 * main screen's settings button and builds the activity that tap started. open() then taps one row
 * and follows the screen it starts. Results are checked through PrefsStore values, the feedback
 * the stub server last received, CacheDb tables, cache files, toasts and dialogs. The helpers at
 * the end locate views by text, read background resources, type feedback and simulate a finger
 * long press on the main looper.
 */
package com.ellavel.setting;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static com.seltaro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.ArticleActivity;
import com.app.ui.ImageDetailActivity;
import com.app.ui.MainActivity;
import com.app.ui.SettingActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;
import com.ellavel.entity.ShareURL;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.FileUtils;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The settings screen and each of its rows, started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** The main screen's settings button opens the settings; the size label reads 中 at first;
	 * a key vibrates and closes the screen. */
	@Test
	public void settingsButtonOpensSettings() {
		SettingActivity s = settings().get();
		// The decor view's texts are joined in layout order, so this check also pins the order of
		// the first rows and the initial 中 label.
		assertTrue(texts(s.getWindow().getDecorView()).startsWith("设置\n字体大小\n中\n我的收藏\n意见反馈"));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(s.isFinishing());
		// The back key is expected to vibrate for 30 ms as well as finish the screen.
		assertEquals(30, shadowOf(s.getSystemService(android.os.Vibrator.class)).getMilliseconds());
	}

	/** A size button stores 1/2/3 and highlights itself; the screen restores it when reopened. */
	@Test
	public void textSizeButtonStoresTheChoice() {
		SettingActivity s = settings().get();
		TextSize t = open(s, R.id.setting_txt_size, TextSize.class);
		// Before any choice the middle button is the highlighted one.
		assertEquals(R.drawable.middle_h, resId(t.middle));
		t.big.performClick();
		// Sizes map small, middle and big to 1, 2 and 3, so big stores 3.
		assertEquals(3, PrefsStore.getInt("set_text"));
		assertEquals(R.drawable.big_h, resId(t.big));
		assertEquals(R.drawable.middle_n, resId(t.middle));
		assertEquals(R.drawable.fontsize_large2x2, resId(t.pic));
		t.back.performClick();
		assertTrue(t.isFinishing());
		// Reopening must read the stored 3 back: big stays highlighted and small is not.
		t = open(s, R.id.setting_txt_size, TextSize.class);
		assertEquals(R.drawable.big_h, resId(t.big));
		assertEquals(R.drawable.small_n, resId(t.small));
	}

	/** The stored size is read back by the settings label and the article's fontsize parameter;
	 * unset counts as middle. */
	@Test
	public void storedTextSizeReachesLabelAndArticle() {
		ActivityController<SettingActivity> c = settings();
		TextView label = c.get().findViewById(R.id.textsize);
		assertEquals("m", articleFontSize());
		// After the first article has opened, set_text reads 2, the middle value.
		assertEquals(2, PrefsStore.getInt("set_text"));
		// The order small, big, middle changes the value at every step, so a label or parameter
		// that failed to update would be caught.
		int[] buttons = { R.id.samll, R.id.big, R.id.middle };
		String[] labels = { "小", "大", "中" }, sizes = { "s", "b", "m" };
		for (int i = 0; i < 3; i++) {
			TextSize t = open(c.get(), R.id.setting_txt_size, TextSize.class);
			t.findViewById(buttons[i]).performClick();
			t.back.performClick();
			// The label is expected to refresh on resume, so the pause and resume cycle must run
			// before it is read.
			c.pause().resume();
			assertEquals(labels[i], label.getText().toString());
			assertEquals(sizes[i], articleFontSize());
		}
	}

	/** A good text and address reach the server; success closes the screen and drops the draft. */
	@Test
	public void feedbackIsSentAndScreenCloses() {
		FeedBack f = open(settings().get(), R.id.setting_suggest, FeedBack.class);
		// nanoTime makes the text unique, so feedback left by an earlier test cannot satisfy the
		// check.
		String text = "列表加载太慢 " + System.nanoTime();
		type(f, text, "reader@mail.example");
		f.send.performClick();
		waitForToast("发送成功");
		assertTrue(ShadowToast.showedToast("正在发送…"));
		Map<String, String> sent = StubServer.lastFeedback();
		assertEquals(text, sent.get("suggest"));
		assertEquals("reader@mail.example", sent.get("email"));
		assertTrue(f.isFinishing());
		assertEquals("user_fb", ShareApplication.feedbackUserKey);
	}

	/** Empty, over 1,000 characters and a bad address are refused with their toasts; nothing is sent. */
	@Test
	public void feedbackRefusals() {
		FeedBack f = open(settings().get(), R.id.setting_suggest, FeedBack.class);
		Map<String, String> before = StubServer.lastFeedback();
		// Each case is a text, an address and the refusal toast expected for them; the
		// 1001-character text is built by replacing the NUL chars of a fresh array.
		String[][] cases = { { "", "", "内容不能为空" },
				{ new String(new char[1001]).replace('\0', '字'), "", "意见不能超过1000字" },
				{ "好", "reader@mail", "邮箱格式不正确" } };
		for (String[] c : cases) {
			type(f, c[0], c[1]);
			f.send.performClick();
			waitForToast(c[2]);
		}
		assertFalse(ShadowToast.showedToast("正在发送…"));
		// assertSame holds only if the stub stored no new feedback map for any of the refused
		// cases.
		assertSame(before, StubServer.lastFeedback());
		// Exactly 1000 characters with an empty address is the accepted limit.
		type(f, new String(new char[1000]).replace('\0', '字'), "");
		f.send.performClick();
		waitForToast("发送成功");
		assertEquals(1000, StubServer.lastFeedback().get("suggest").length());
	}

	/** Code 0 from the server and a server that does not answer both give the failure toast and
	 * keep the screen open. */
	@Test
	public void feedbackFailureReplies() {
		FeedBack f = open(settings().get(), R.id.setting_suggest, FeedBack.class);
		// Whitespace-only text is the case the stub server answers with code 0, as opposed to the
		// client-side empty refusal.
		type(f, "   ", "");
		f.send.performClick();
		waitForToast("发送失败");
		assertFalse(f.isFinishing());
		// Resetting the toasts keeps the second wait from being satisfied by the first failure
		// toast.
		ShadowToast.reset();
		StubServer.stop();
		try {
			type(f, "好", "");
			f.send.performClick();
			waitForToast("发送失败");
		} finally {
			StubServer.start();
		}
		assertFalse(f.isFinishing());
	}

	/** The article tab lists the favourites; a tap opens one; a long press asks, opens nothing,
	 * and deletes that one on confirming. */
	@Test
	public void articleFavouritesOpenAndDelete() throws Exception {
		for (String nid : new String[] { "1001", "1002", "1003" })
			CacheDb.getInstance().save(listitem(nid), "listitemfa");
		Shouchang s = open(settings().get(), R.id.setting_collect, Shouchang.class);
		FavoritesPanel p = s.favPanel;
		waitFor(() -> p.adapter != null && p.listView.getChildCount() == 3);
		assertTrue(texts(p.listView).contains("标题1002"));
		// Tapping position 1 must pass index 1 and the item 1002, with the whole list of three
		// handed over in dataList.
		p.listView.performItemClick(p.listView.getChildAt(1), 1, 1);
		Intent open = shadowOf(s).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("current_index", -1));
		assertEquals("1002", ((Listitem) open.getSerializableExtra("item")).nid);
		assertEquals(3, ShareApplication.dataList.size());

		// Child 0 is item 1001, the one the asserts below expect to be gone.
		longPressAndConfirm(s, p.listView.getChildAt(0));
		waitFor(() -> p.listView.getChildCount() == 2);
		assertEquals(2, CacheDb.getInstance().count("listitemfa", null));
		assertEquals(0, CacheDb.getInstance().count("listitemfa", "nid='1001'"));
		assertFalse(texts(p.listView).contains("标题1001"));
	}

	/** The picture tab: a tap opens the picture; deleting one keeps the others, re-paired two a row. */
	@Test
	public void pictureFavouritesOpenAndDeleteRepairs() throws Exception {
		for (String nid : new String[] { "201", "202", "203", "204" }) {
			PicItem p = new PicItem();
			p.nid = nid;
			p.title = "图" + nid;
			p.icon = "/img/p1.jpg";
			CacheDb.getInstance().save(p, "listitempicfa");
		}
		Shouchang s = open(settings().get(), R.id.setting_collect, Shouchang.class);
		s.findViewById(R.id.fav_two_title2).performClick();
		PicFavoritesPanel p = s.picPanel;
		// Four pictures paired two to a row give two rows.
		waitFor(() -> p.adapter != null && p.listView.getChildCount() == 2);
		// drawitem2 of row 0 is picture 202, which is index 1.
		View second = p.listView.getChildAt(0).findViewById(R.id.drawitem2);
		second.performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("current_index", -1));

		longPressAndConfirm(s, second);
		assertEquals(0, CacheDb.getInstance().count("listitempicfa", "nid='202'"));
		assertEquals(3, CacheDb.getInstance().count("listitempicfa", null));
		// Deleting 202 leaves 201, 203 and 204, which are re-paired in order: 201 with 203, then
		// 204 alone with a null pic2.
		assertEquals(2, p.adapter.getCount());
		Pictorial row = (Pictorial) p.adapter.getItem(0);
		assertEquals("201 203", row.pic1.nid + " " + row.pic2.nid);
		row = (Pictorial) p.adapter.getItem(1);
		assertEquals("204", row.pic1.nid);
		assertNull(row.pic2);
	}

	/** The version row shows the installed version. */
	@Test
	public void versionScreenShowsInstalledVersion() {
		Version v = open(settings().get(), R.id.setting_version, Version.class);
		assertEquals("当前版本：1.0.0", ((TextView) v.findViewById(R.id.version_text)).getText().toString());
		v.findViewById(R.id.back).performClick();
		assertTrue(v.isFinishing());
	}

	/** Clearing empties the cache tables and folder under a progress dialog; favourites stay. */
	@Test
	public void clearCacheEmptiesTablesAndFolder() throws Exception {
		SettingActivity s = settings().get();
		CacheDb db = CacheDb.getInstance();
		// The main screen's list load fills listitemarticle first, so clearing has rows to remove.
		waitFor(() -> db.count("listitemarticle", null) > 0);
		ShareURL read = new ShareURL();
		read.nid = "1001";
		db.save(read, "readitem");
		db.save(listitem("1002"), "listitemfa");
		File page = new File(FileUtils.cacheDir + "html/1001.html");
		File image = new File(FileUtils.cacheDir + "image/1001.jpg");
		for (File f : new File[] { page, image }) {
			f.getParentFile().mkdirs();
			assertTrue(f.createNewFile());
		}
		s.findViewById(R.id.setting_clear).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shown at once is a ProgressDialog, which is a subclass of AlertDialog.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitForToast("缓存已清除");
		assertFalse(progress.isShowing());
		for (String t : new String[] { "listitemhead", "listitemarticle", "readitem" })
			assertEquals(t, 0, db.count(t, null));
		assertEquals(1, db.count("listitemfa", null));
		// The html and image subfolders go with their files, while cacheDir itself is kept (next
		// line).
		assertFalse(page.exists() || page.getParentFile().exists() || image.exists());
		assertTrue(new File(FileUtils.cacheDir).isDirectory());
	}

	/** The account row opens the account management screen. */
	@Test
	public void accountRowOpensAccountManagement() {
		open(settings().get(), R.id.setting_cancel, WeiboGuanliActivity.class);
	}

	// ---- helpers ----

	/** Starts the app's main screen and taps its settings button. */
	private ActivityController<SettingActivity> settings() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The button is located by its label string, not by id.
		View button = find(main.getWindow().getDecorView(), main.getString(R.string.setting));
		button.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		// The settings activity is built from the intent the tap started, so it receives whatever
		// extras the main screen put there.
		return Robolectric.buildActivity(SettingActivity.class, intent).setup();
	}

	/**
	 * Depth-first search in child order; returns the first TextView whose text equals the string
	 * exactly, or null.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps a row of the settings screen and shows the screen it starts. */
	private static <T extends Activity> T open(SettingActivity s, int row, Class<T> cls) {
		s.findViewById(row).performClick();
		return follow(s, cls);
	}

	private static int resId(View v) {
		// The shadow reports the resource id the background drawable was loaded from, which tells
		// highlighted from normal button images.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * Both fields are overwritten, so each refusal case starts from only its own values.
	 */
	private static void type(FeedBack f, String text, String email) {
		((EditText) f.findViewById(R.id.suggest_info)).setText(text);
		((EditText) f.findViewById(R.id.qq_info)).setText(email);
	}

	private static Listitem listitem(String nid) {
		Listitem item = new Listitem();
		item.nid = nid;
		item.title = "标题" + nid;
		return item;
	}

	/** The fontsize an article opened now asks its page for. */
	private static String articleFontSize() {
		Intent in = new Intent().putExtra("item", listitem("1001"));
		// A fresh article is built on each call, so it reads the size stored at that moment.
		ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, in).setup().get();
		WebView web = a.findViewById(R.id.article_webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The value runs to the end of the URL, e.g. "...&fontsize=b" gives "b"; this relies on
		// fontsize being the last parameter.
		return url.substring(url.indexOf("fontsize=") + 9);
	}

	/** Presses the view as a finger would, past the long-press time, confirms the dialog it asks,
	 * and checks that the press opened nothing. */
	private static void longPressAndConfirm(Activity a, View target) {
		int[] xy = new int[2];
		target.getLocationInWindow(xy);
		// The press lands at the view's centre in window coordinates because it is dispatched to
		// the decor view.
		float x = xy[0] + target.getWidth() / 2f, y = xy[1] + target.getHeight() / 2f;
		View root = a.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling past the long-press timeout lets the posted long-press callback run before the
		// finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除本条记录吗？", shadowOf(dialog).getMessage().toString());
		// A long press must not also count as a tap that opens the item.
		assertNull(shadowOf(a).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the deletion the confirm button started before the caller checks the tables.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
