package com.ellavel.fragment;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static com.seltaro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.ui.ArticleActivity;
import com.app.ui.MainActivity;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Listitem;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.Urls;
import com.utils.cache.CacheDb;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The article lists of the main screen's first tab (大历史), from their start. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	ActivityController<MainActivity> controller;

	@Before
	public void setUp() {
		ListFragment.listCache.clear();
	}

	/** Opens the main screen; its first tab starts loading its first part. */
	ListFragment open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		final ListFragment f = (ListFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.content);
		waitFor(() -> f.currentPartId.length() > 0);
		return f;
	}

	/** Waits until the list shows n rows and no loading view. */
	static void waitForRows(final ListFragment f, final int n) {
		waitFor(() -> f.adapter != null && f.adapter.getCount() == n
				&& f.loadingView.getVisibility() != View.VISIBLE);
	}

	static String title(ListFragment f, int i) {
		return ((Listitem) f.adapter.items.get(i)).title;
	}

	static int footers(ListFragment f) {
		return f.listView.getFooterViewsCount();
	}

	/** The title's background of the shown row of item i (the pull header is the list's row 0). */
	static int titleColor(ListFragment f, int i) {
		View row = f.listView.getChildAt(i + 1 - f.listView.getFirstVisiblePosition());
		return ((ColorDrawable) row.findViewById(R.id.item_title).getBackground()).getColor();
	}

	int color(int id) {
		return controller.get().getResources().getColor(id);
	}

	/** Tabs from part_list, the first part from the server, its head banner, read rows. */
	@Test
	public void bigHistoryListsFirstPartUnderItsTabs() {
		ArticleDao.markRead("1003");
		ListFragment f = open();
		waitForRows(f, 16);
		assertEquals(2, f.secondItems.getChildCount());
		assertEquals("bigcover", f.currentPartId);
		assertEquals("true", ((Listitem) f.adapter.items.get(0)).ishead);
		String shown = texts(f.listView);
		assertTrue(shown, shown.contains("\n丝绸之路的兴起\n秦统一六国\n"));
		assertEquals(color(R.color.list_item_unread), titleColor(f, 1));
		assertEquals(color(R.color.list_item_read), titleColor(f, 2));
	}

	/** The indicator moves to the tapped tab, whose part loads; the part seen before comes
	 * back from listCache with its rows and footer. */
	@Test
	public void switchingTabsLoadsNewPartAndRestoresSeenOne() {
		final ListFragment f = open();
		waitForRows(f, 16);
		Object cover = f.adapter.items;
		f.secondViews[1].performClick();
		waitForRows(f, 5);
		assertEquals("bighot", f.currentPartId);
		assertEquals("长城的修筑", title(f, 0));
		assertEquals(0, footers(f));
		assertEquals(View.VISIBLE, f.secondImages[1].getVisibility());
		assertEquals(View.INVISIBLE, f.secondImages[0].getVisibility());

		f.secondViews[0].performClick();
		waitFor(() -> "bigcover".equals(f.currentPartId) && f.loadingView.getVisibility() != View.VISIBLE);
		assertSame(cover, f.adapter.items);
		assertEquals(1, footers(f));
		assertEquals(View.VISIBLE, f.secondImages[0].getVisibility());
	}

	/** Loading more and the end of a list: the footer appends the next page; a page under 15 rows
	 * ends it. */
	@Test
	public void footerLoadsNextPageUntilTheListEnds() {
		final ListFragment f = open();
		waitForRows(f, 16);
		assertEquals(1, footers(f));
		f.footerInfo.performClick();
		waitFor(() -> f.adapter.getCount() == 18 && footers(f) == 0);
		assertEquals("洋务运动", title(f, 16));
		assertEquals("戊戌变法", title(f, 17));
		assertEquals(2, f.page);
	}

	/** Loading more from the cache (here the server is down): a full cached page is appended once. */
	@Test
	public void footerAppendsFullCachedPageOnce() throws Exception {
		for (int i = 0; i < 30; i++) {
			Listitem row = new Listitem();
			row.cid = "bigcover";
			row.nid = "c" + i;
			row.title = "缓存" + i;
			CacheDb.getInstance().insert(row, "listitemarticle");
		}
		StubServer.stop();
		try {
			final ListFragment f = open();
			waitForToast("网络错误，请稍后再试");
			assertEquals(15, f.adapter.getCount());
			f.footerInfo.performClick();
			waitFor(() -> f.adapter.getCount() >= 30);
			TestSupport.finishWork();
			assertEquals(30, f.adapter.getCount());
			assertEquals("缓存15", title(f, 15));
		} finally {
			StubServer.start();
		}
	}

	/** Cache, then refresh: the cached page shows first (here the server is down: message
	 * 4); a pull to refresh reloads page 0 and its rows replace the cached ones. */
	@Test
	public void cachedPageFirstThenPullToRefreshReplacesIt() throws Exception {
		Listitem stale = new Listitem();
		stale.cid = "bigcover";
		stale.nid = "1";
		stale.title = "缓存里的旧文章";
		CacheDb.getInstance().insert(stale, "listitemarticle");
		StubServer.stop();
		final ListFragment f;
		try {
			f = open();
			waitForToast("网络错误，请稍后再试");
		} finally {
			StubServer.start();
		}
		assertEquals(1, f.adapter.getCount());
		assertEquals("缓存里的旧文章", title(f, 0));

		pull(f);
		waitForRows(f, 16);
		assertEquals("丝绸之路的兴起", title(f, 0));
		assertEquals(0, ArticleDao.getCount("listitemarticle", "nid='1'"));
		assertEquals(15, ArticleDao.getCount("listitemarticle", "cid='bigcover'"));
		View head = f.listView.getChildAt(0);
		assertEquals("下拉可以刷新", ((TextView) head.findViewById(R.id.head_tipsTextView)).getText().toString());
		String time = ((TextView) head.findViewById(R.id.head_lastUpdatedTextView)).getText().toString();
		assertTrue(time, time.startsWith("最后更新：20"));
	}

	/** A finger pulling the list down by far more than its header, then lifting. */
	static void pull(ListFragment f) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 60, 300, 600 };
		for (int i = 0; i < ys.length; i++)
			f.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
	}

	/** Failed requests (message 4): a failed first load offers a retry in its loading text,
	 * a failed load more can be tapped again. */
	@Test
	public void failedLoadsCanBeRetried() {
		StubServer.stop();
		final ListFragment f;
		try {
			f = open();
			waitForToast("网络错误，请稍后再试");
			assertEquals(View.VISIBLE, f.loadingView.getVisibility());
			assertEquals("加载失败，点击重试", f.loadingText.getText().toString());
		} finally {
			StubServer.start();
		}
		f.loadingText.performClick();
		waitForRows(f, 16);

		StubServer.stop();
		try {
			f.footerInfo.performClick();
			waitFor(() -> f.loaded);
		} finally {
			StubServer.start();
		}
		assertEquals("点击加载更多", f.footerText.getText().toString());
		f.footerInfo.performClick();
		waitFor(() -> f.adapter.getCount() == 18);
	}

	/** An unparsable reply to a first load (message 10004) says there is no data. */
	@Test
	public void unparsableReplySaysNoData() {
		String url = Urls.listUrl;
		Urls.listUrl = "http://api.example/none.php?sa=";
		try {
			open();
			waitForToast("暂无数据");
		} finally {
			Urls.listUrl = url;
		}
	}

	/** Read and unread: a tapped row opens its article; once the article's page has loaded the
	 * row shows as read when the list comes back. */
	@Test
	public void tappedRowOpensArticleAndTurnsRead() {
		final ListFragment f = open();
		waitForRows(f, 16);
		assertEquals(color(R.color.list_item_unread), titleColor(f, 1));
		f.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(controller.get()).peekNextStartedActivity();
		assertEquals("1002", ((Listitem) intent.getSerializableExtra("item")).nid);
		assertEquals(1, intent.getIntExtra("current_index", -1));
		assertEquals("bighistory", intent.getStringExtra("parttype"));
		assertSame(f.adapter.items, ShareApplication.dataList);

		controller.pause();
		ArticleActivity article = follow(controller.get(), ArticleActivity.class);
		final android.webkit.WebView web = (android.webkit.WebView) article.findViewById(R.id.article_webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		controller.resume();
		waitFor(() -> titleColor(f, 1) == color(R.color.list_item_read));
	}
}
