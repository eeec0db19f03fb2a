package com.app.ui;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.get;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static com.seltaro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.dao.ServerApi;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ListFragment;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.FileUtils;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** C: the article screen and its comments, from their start. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** Keeps the web view that the list's header ad loads into, so a test can play its page. */

	@Before
	public void setUp() {
		ListFragment.listCache.clear();
		PrefsStore.init(RuntimeEnvironment.getApplication());
	}

	/** Opens the article screen on one item, as a tapped list row does. */
	static ArticleActivity open(String nid, String title) {
		Listitem item = new Listitem();
		item.nid = nid;
		item.title = title;
		List list = new ArrayList();
		list.add(item);
		ShareApplication.dataList = list;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
				.putExtra("item", item).putExtra("current_index", 0).putExtra("parttype", "bighistory");
		final ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		waitFor(() -> loaded(a) != null);
		return a;
	}

	static String loaded(ArticleActivity a) {
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	static WebViewClient client(ArticleActivity a) {
		return shadowOf(a.webView).getWebViewClient();
	}

	static void tap(int id, ArticleActivity a) {
		a.findViewById(id).performClick();
	}

	/** The article page is loaded with the font size of set_text, and is marked read once its
	 * page has finished. */
	@Test
	public void articlePageLoadsInTheChosenSizeAndIsMarkedRead() {
		PrefsStore.putInt("set_text", 3);
		ArticleActivity a = open("1004", "赤壁之战");
		String url = loaded(a);
		assertTrue(url, url.startsWith("http://api.example/api_v2.php?action=article&id=1004&uid="));
		assertTrue(url, url.endsWith("&fontsize=b"));
		assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
		client(a).onPageFinished(a.webView, url);
		waitFor(() -> a.loadingLayout.getVisibility() == View.GONE);
		assertEquals(1, ArticleDao.getCount("readitem", "nid='1004'"));
	}

	/** Previous and next step through the list the row was tapped in, over the
	 * header ad's row, and say so at either end. */
	@Test
	@Config(shadows = TestSupport.AdWebView.class)
	public void previousAndNextSkipTheAdRow() {
		TestSupport.AdWebView.header = null;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final ListFragment f = (ListFragment) main.currentFragment;
		waitFor(() -> f.adapter != null && f.adapter.getCount() == 16 && TestSupport.AdWebView.header != null);
		WebView ad = TestSupport.AdWebView.header;
		shadowOf(ad).getWebChromeClient().onReceivedTitle(ad, "[{\"adid\":\"1\",\"count\":\"1\"}]");
		shadowOf(ad).getWebViewClient().onPageFinished(ad, shadowOf(ad).getLastLoadedUrl());
		assertEquals("true", ((Listitem) f.adapter.items.get(1)).isad);

		f.listView.performItemClick(null, 4, 4);
		final ArticleActivity a = follow(main, ArticleActivity.class);
		assertEquals("1003", a.currentItem.nid);
		for (String nid : new String[] { "1002", "1001" }) {
			tap(R.id.article_preve_btn, a);
			waitFor(() -> loaded(a).contains("id=" + nid + "&"));
		}
		assertEquals(0, a.currentIndex);
		tap(R.id.article_preve_btn, a);
		waitForToast("没有更多了");
		tap(R.id.article_next_btn, a);
		assertEquals("1002", a.currentItem.nid);
		while (a.currentIndex < ShareApplication.dataList.size() - 1)
			tap(R.id.article_next_btn, a);
		assertEquals("1016", a.currentItem.nid);
		ShadowToast.reset();
		tap(R.id.article_next_btn, a);
		waitForToast("没有更多了");
	}

	/** At the end, ads after the last article are stepped over and back, and the article stays
	 * shown. */
	@Test
	public void nextOverAdsAtTheEndStaysOnTheArticle() {
		final ArticleActivity a = open("1013", "土木堡之变");
		client(a).onPageFinished(a.webView, loaded(a));
		waitFor(() -> a.loadingLayout.getVisibility() == View.GONE);
		for (int i = 0; i < 2; i++) {
			Listitem ad = new Listitem();
			ad.isad = "true";
			ShareApplication.dataList.add(ad);
		}
		tap(R.id.article_next_btn, a);
		waitForToast("没有更多了");
		assertEquals(0, a.currentIndex);
		assertEquals("1013", a.currentItem.nid);
		assertEquals(View.GONE, a.loadingLayout.getVisibility());
	}

	/** The favourite button saves the article, and a second tap takes it out again. */
	@Test
	public void favouriteTogglesBothWays() {
		ArticleActivity a = open("1005", "隋朝开凿大运河");
		ImageView fav = (ImageView) a.findViewById(R.id.article_favorite_btn);
		fav.performClick();
		waitForToast("收藏成功");
		assertEquals(1, ArticleDao.getCount("listitemfa", "nid='1005'"));
		assertEquals(R.drawable.article_favorites_btn_ok, shadowOf(fav.getDrawable()).getCreatedFromResId());
		fav.performClick();
		waitForToast("已取消收藏");
		assertEquals(0, ArticleDao.getCount("listitemfa", "nid='1005'"));
		assertEquals(R.drawable.article_favorites_btn, shadowOf(fav.getDrawable()).getCreatedFromResId());
	}

	/** Share opens the sharing screen on this article. */
	@Test
	public void shareOpensSharingForTheArticle() {
		ArticleActivity a = open("1006", "贞观之治");
		tap(R.id.article_share_btn, a);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(WeibofenxiangActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("sina", share.getStringExtra("sname"));
		assertEquals("1006", share.getStringExtra("aid"));
		assertEquals("贞观之治", share.getStringExtra("title"));
	}

	/** The comments screen lists the article's comments, newest first, and their number; an
	 * article without any says 评论(0). */
	@Test
	public void commentsScreenListsCommentsAndTheirNumber() throws Exception {
		ArticleActivity a = open("1007", "安史之乱");
		tap(R.id.article_comment_btn, a);
		final ArticleCommentActivity empty = follow(a, ArticleCommentActivity.class);
		waitFor(() -> empty.totalCommentText.getText().toString().equals("评论(0)"));

		ServerApi.sendComment("1007", "甲", "第一条", new Handler());
		waitFor(() -> StubServer.articleComments("1007").size() == 1);
		ServerApi.sendComment("1007", "乙", "第二条", new Handler());
		waitFor(() -> StubServer.articleComments("1007").size() == 2);
		tap(R.id.article_comment_btn, a);
		final ArticleCommentActivity c = follow(a, ArticleCommentActivity.class);
		waitFor(() -> c.totalCommentText.getText().toString().equals("评论(2)"));
		String date = StubServer.articleComments("1007").get(0).get("adddate");
		String time = new SimpleDateFormat("MM月dd日 HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
		String shown = texts(c.findViewById(R.id.content));
		assertTrue(shown, shown.contains("乙\n" + time + "\n第二条\n甲\n"));
	}

	/** A comment is posted under the bound sina name; refused when no account is bound or the
	 * text is empty; a send that fails says so and keeps the text. */
	@Test
	public void commentIsPostedOnlyWhenBoundAndNotEmpty() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class)
				.putExtra("id", "1008");
		ArticleCommentActivity c = Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
		View submit = c.findViewById(R.id.comment_input_submit);
		c.commentInput.setText("陈桥驿里黄袍加身");
		submit.performClick();
		assertTrue(ShadowToast.showedToast("请先绑定微博账号再评论"));

		CacheDb.getInstance().setBindState("sina", "true", "2001");
		CacheDb.getInstance().saveUserName("sina", "史迷");
		c.commentInput.setText("");
		submit.performClick();
		assertTrue(ShadowToast.showedToast("内容不能为空"));
		assertTrue(StubServer.articleComments("1008").isEmpty());

		c.commentInput.setText("陈桥驿里黄袍加身");
		submit.performClick();
		waitForToast("评论成功");
		assertEquals("", c.commentInput.getText().toString());
		Map<String, String> posted = StubServer.articleComments("1008").get(0);
		assertEquals("史迷", posted.get("name"));
		assertEquals("陈桥驿里黄袍加身", posted.get("content"));

		c.commentInput.setText("杯酒释兵权");
		StubServer.stop();
		try {
			submit.performClick();
			waitForToast("评论失败");
		} finally {
			StubServer.start();
		}
		assertEquals("杯酒释兵权", c.commentInput.getText().toString());
	}

	/** A tapped picture opens in a popup, which a tap closes. */
	@Test
	public void tappedPictureOpensInPopup() {
		ArticleActivity a = open("1009", "活字印刷术");
		assertTrue(client(a).shouldOverrideUrlLoading(a.webView, "http://api.example/img/a3.jpg"));
		PopupWindow popup = a.popupWindow;
		assertTrue(popup.isShowing());
		final ImageView big = (ImageView) popup.getContentView().findViewById(R.id.articl_big_image);
		final Drawable placeholder = big.getDrawable();
		waitFor(() -> big.getDrawable() != placeholder);
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
		assertNull(a.popupWindow);
	}

	/** The page's pictures are cached and the page is saved through window.loadhtml with them;
	 * the article then opens from the saved page. */
	@Test
	public void pageIsSavedForOfflineReading() throws Exception {
		ArticleActivity a = open("1012", "郑和下西洋");
		String page = get(loaded(a));
		String pic = page.replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
		client(a).onLoadResource(a.webView, pic);
		final File image = new File(FileUtils.cacheDir + "image/" + FileUtils.fileName(pic));
		waitFor(() -> image.length() > 0);
		client(a).onPageFinished(a.webView, loaded(a));
		assertTrue(loaded(a).startsWith("javascript:window.loadhtml.showHTML("));
		ArticleHolder bridge = (ArticleHolder) shadowOf(a.webView).getJavascriptInterface("loadhtml");
		bridge.showHTML("<head>" + page.substring(page.indexOf("<head>"), page.lastIndexOf("</html>")) + "</head>");

		File html = new File(FileUtils.cacheDir + "html/1012.html");
		String saved = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("<img src=\"file://" + image.getPath() + "\">"));
		assertTrue(saved, saved.contains("郑和下西洋"));
		assertEquals("file://" + html.getPath() + "?fontsize=m", loaded(open("1012", "郑和下西洋")));
	}

	/** The page bridge is offered only from Android 4.2 on: below it a page's script could reach the
	 * app's Java objects through it by reflection. */
	@Test
	public void noPageBridgeBelowAndroid42() {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			assertNull(shadowOf(open("1014", "张居正改革").webView).getJavascriptInterface("loadhtml"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/** A double tap hides the top and bottom bars, another shows them again. */
	@Test
	public void doubleTapTogglesTheBars() {
		ArticleActivity a = open("1010", "靖康之变");
		for (int shown : new int[] { View.GONE, View.VISIBLE }) {
			long t = SystemClock.uptimeMillis();
			for (int i = 0; i < 4; i++)
				a.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60,
						i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
			assertEquals(shown, a.titleLayout.getVisibility());
			assertEquals(shown, a.bottomLayout.getVisibility());
			SystemClock.sleep(400);
		}
	}

	/** The menu's refresh deletes the saved page and loads the article from the network; the
	 * copy item is offered only below Android 4.0. */
	@Test
	public void menuRefreshDropsSavedPageAndReloads() throws Exception {
		File html = new File(FileUtils.cacheDir + "html/1011.html");
		FileUtils.write(html, "<html><body>旧页</body></html>".getBytes("UTF-8"));
		final ArticleActivity a = open("1011", "元朝行省制度");
		assertTrue(loaded(a).startsWith("file://"));
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Menu menu = shadowOf(a).getOptionsMenu();
		assertNull(menu.findItem(1));
		menu.performIdentifierAction(2, 0);
		assertFalse(html.exists());
		assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
		waitFor(() -> loaded(a).startsWith("http://api.example/api_v2.php?action=article&id=1011&"));
	}
}
