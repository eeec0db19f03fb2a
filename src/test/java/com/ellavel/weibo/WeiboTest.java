/*
 * Drives the microblog features through Robolectric: the main screen's status tab, a status screen
 * with its comments, the comment, forward and share screens, and the account list that binds and
 * unbinds sites. Before each test a fresh uid goes into PrefsStore, and StubServer keeps its
 * bindings, comments, forwards and shares under that uid. A binding is made in one of two ways.
 * bindSina posts straight to API and writes CacheDb, while grant plays the sign-in page and hands
 * the redirect's Location to the WebView client. Background work is awaited with waitFor or
 * TestSupport.finishWork, and checks read both the screens and StubServer's records.
 */
package com.ellavel.weibo;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static com.seltaro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.ArticleActivity;
import com.app.ui.ImageDetailActivity;
import com.app.ui.MainActivity;
import com.app.ui.SettingActivity;
import com.ellavel.entity.PicItem;
import com.ellavel.fragment.ListFragment;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.FileUtils;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 微博 tab, a status, its comment and forward screens, binding. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/**
	 * Endpoint that bindSina and the paging test post forms to directly, so server state can be
	 * set up without going through any screen.
	 */
	static final String API = "http://weibo-api.example/wb/api_v2.php";
	/**
	 * Set by weiboTab or articleIsSharedToBoundSite. tap passes it to follow as the screen that
	 * started the next activity, so tap needs one of those two to have run first.
	 */
	MainActivity main;
	/**
	 * Set in setUp and read by assertions: bind URLs must end with it, StubServer lookups are
	 * keyed by it, and texts sent in tests append it so each test's record can be told apart.
	 */
	String uid;

	@Before
	public void setUp() {
		// PrefsStore has to be given the application before putString, because this runs before
		// any activity is created.
		PrefsStore.init(RuntimeEnvironment.getApplication());
		uid = "w" + System.nanoTime(); // a uid of its own, so no other test's binding is seen
		PrefsStore.putString("set_user", uid);
	}

	/** The 微博 tab of the main screen, once its first page has come. */
	ListFragment weiboTab() {
		main = Robolectric.setupActivity(MainActivity.class);
		// Clicks the tab button main_part4, which swaps the fragment in R.id.content.
		main.findViewById(R.id.main_part4).performClick();
		// Idling the main looper lets the fragment transaction commit, so the lookup below finds
		// the new tab's fragment rather than the old one.
		shadowOf(Looper.getMainLooper()).idle();
		final ListFragment tab = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		// The adapter is filled asynchronously; more than three rows is taken as proof that the
		// first page has arrived.
		waitFor(() -> tab.adapter != null && tab.adapter.getCount() > 3);
		return tab;
	}

	/**
	 * Scans ListView positions, which include header views, and matches WeiboItemInfor items by
	 * id. The index it returns is a ListView position, the kind performItemClick and the wrapped
	 * adapter's getView expect.
	 */
	static int position(ListFragment tab, String sid) {
		for (int i = 0; i < tab.listView.getCount(); i++) {
			Object item = tab.listView.getItemAtPosition(i);
			if (item instanceof WeiboItemInfor && sid.equals(((WeiboItemInfor) item).getId()))
				return i;
		}
		// An AssertionError carrying the id makes a missing status fail the test at once, rather
		// than hand back an index that would click the wrong row.
		throw new AssertionError("no status " + sid);
	}

	/** Taps the status in the 微博 tab and shows its screen. */
	WeiboInfoActivity openStatus(String sid) {
		return tap(weiboTab(), sid);
	}

	/**
	 * Clicks the status's row, passing its position as both position and id, then builds the
	 * activity that the click started from main.
	 */
	WeiboInfoActivity tap(ListFragment tab, String sid) {
		int i = position(tab, sid);
		tab.listView.performItemClick(null, i, i);
		return follow(main, WeiboInfoActivity.class);
	}

	/**
	 * Pairs the varargs in order, so form("action", "userinfo", "sname", "x") gives two pairs. An
	 * odd count throws when it reads the value for the last key.
	 */
	static List form(String... kv) {
		List params = new ArrayList();
		for (int i = 0; i < kv.length; i += 2)
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return params;
	}

	/** Binds sina as a finished sign-in leaves it: on the server and in the app's store. */
	static void bindSina() {
		// The server-side binding is recorded under the test's uid. Tests that set only the
		// CacheDb state, such as lostBindingIsClearedAndBindPageOpens, leave the server without
		// one.
		WeiboApi.postForm(API, form("action", "userinfo", "sname", "sina", "wbid", "1865000002"));
		// Local state comes second, with the bind flag and wbid first and then the nickname that
		// screens show for the bound site.
		CacheDb.getInstance().setBindState("sina", "true", "1865000002");
		CacheDb.getInstance().saveUserName("sina", "读史札记");
	}

	/** Plays the sign-in page as a WebView would: its 授权 link is requested, and the client is handed
	 *  the place that the stand-in's redirect names. */
	static void grant(WeiboBangdingActivity bind) throws IOException {
		// The bind screen hands its sign-in URL to the WebView asynchronously, so this waits until
		// one has been loaded.
		waitFor(() -> shadowOf(bind.webView).getLastLoadedUrl() != null);
		String page = TestSupport.get(shadowOf(bind.webView).getLastLoadedUrl());
		// Captures the href of the anchor whose text begins with 授权. The href comes from HTML, so
		// its &amp; entities are turned back into & on the next line.
		Matcher link = Pattern.compile("<a href=\"([^\"]*)\">授权").matcher(page);
		assertTrue(page, link.find());
		String url = link.group(1).replace("&amp;", "&");
		// A false return means the client lets the WebView follow this link itself instead of
		// handling it.
		assertFalse(bind.webView.getWebViewClient().shouldOverrideUrlLoading(bind.webView, url));
		HttpURLConnection granted = (HttpURLConnection) new URL(url).openConnection();
		// With redirects off, the 302 and its Location header stay readable; following them would
		// hide the place the client has to see.
		granted.setInstanceFollowRedirects(false);
		assertEquals(302, granted.getResponseCode());
		// The bind screen's client acts on the URL a page starts with. Handing it the redirect
		// target is what completes binding in grant's callers.
		bind.webView.getWebViewClient().onPageStarted(bind.webView, granted.getHeaderField("Location"), null);
	}

	/**
	 * Removes the cached file for url, named from prefix plus FileUtils.fileName(url) under the
	 * image cache directory, so the next display must download it again. The result of delete is
	 * ignored, so a file that is not there does no harm.
	 */
	static void uncache(String prefix, String url) {
		new File(FileUtils.cacheDir + "image/" + prefix + FileUtils.fileName(url)).delete();
	}

	/** The timeline of the account, with its retweets, pictures and counts. */
	@Test
	public void weiboTabShowsTimeline() {
		ListFragment tab = weiboTab();
		// texts gathers the texts shown under the view, each ending with a newline, which is why
		// the expected strings end with \n.
		String shown = texts(main.findViewById(R.id.content));
		assertTrue(shown, shown.contains("历史频道\n"));
		// A whole status row in its shown order: text, source, then the forward label and count
		// and the comment label and count.
		assertTrue(shown, shown.contains("【历史上的今天】1953年5月29日，人类首次登顶珠穆朗玛峰。\n来自: 网页版\n转发\n12\n评论\n2\n"));
		assertTrue(shown, shown.contains("转发：值得一看的展览，周末去看看。\n博物馆之友\n新展开幕：青铜时代的礼器与生活。"));
		WeiboItemInfor retweet = (WeiboItemInfor) tab.listView.getItemAtPosition(position(tab, "3561016"));
		// Both counts of the retweeted status, comments 0 and reposts 21, joined by a space so
		// that one assertion covers both.
		assertEquals("0 21", retweet.getRetweetedStatus().getCommentsCount() + " " + retweet.getRetweetedStatus().getRepostsCount());
		// Lets pending image loads finish first, so none of them writes the thumbnail back after
		// it is removed below.
		TestSupport.finishWork();
		uncache("thumb_", "http://media.example/img/w1s.jpg"); // as for a row whose picture is new
		ListAdapter rows = tab.listView.getAdapter();
		// Builds a row for a status without a picture and passes it as convertView to a row with
		// one. This checks that a recycled row shows its picture view again and reloads the
		// thumbnail.
		View recycled = rows.getView(position(tab, "3561017"), null, tab.listView); // a row without picture
		final WeiboImageView picture = (WeiboImageView) rows.getView(position(tab, "3561015"), recycled, tab.listView)
				.findViewById(R.id.myimageview);
		// The thumbnail is set only after its download completes, so it has to be awaited.
		waitFor(() -> picture.thumbImage.getDrawable() != null);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(View.VISIBLE, picture.pointImage.getVisibility());
	}

	/** A retweet's screen, its picture in the retweet's place; no comments and not bound, the footer offers binding. */
	@Test
	public void statusTapShowsStatusAndBindFooter() {
		ListFragment tab = weiboTab();
		// The thumbnail has to be in place before the retweet's picture is removed from the cache,
		// or the pending load could bring the file back.
		TestSupport.finishWork(); // the row's own thumbnail has come
		uncache("thumb_", "http://media.example/img/w2s.jpg");
		final WeiboInfoActivity info = tap(tab, "3561016");
		String shown = texts(info.headerView);
		assertTrue(shown, shown.contains("转发：值得一看的展览，周末去看看。\n博物馆之友\n新展开幕：青铜时代的礼器与生活。"));
		assertEquals("历史频道", ((TextView) info.findViewById(R.id.wb_user_name)).getText().toString());
		// The footer switches to the bind prompt only after the comment request finds the site
		// unbound, so the test waits for that text.
		waitFor(() -> info.footerText.getText().toString().equals(info.getString(R.string.weibo_bangding_chaka)));
		TestSupport.finishWork();
		WeiboImageDownView retweetImage = (WeiboImageDownView) info.headerView.findViewById(R.id.wb_img);
		assertTrue(retweetImage.thumbImage.getDrawable() != null);
		// On a retweet the picture sits in the retweet's view, wb_img, and the status's own
		// picture view stays hidden.
		assertEquals(View.GONE, info.headerView.findViewById(R.id.myimageview).getVisibility());
		((View) info.footerText.getParent()).performClick();
		WeiboBangdingActivity bind = follow(info, WeiboBangdingActivity.class);
		// The bind URL carries the test's uid and the site, which are the two values the server
		// needs to record the binding.
		assertTrue(bind.url, bind.url.endsWith("&uid=" + uid + "&sname=sina"));
		// the sign-in page is cancelled
		waitFor(() -> shadowOf(bind.webView).getLastLoadedUrl() != null);
		// The client treats a page starting at this URL as cancelled and closes the bind screen.
		bind.webView.getWebViewClient().onPageStarted(bind.webView, "http://weibo_bind_canceled", null);
		assertTrue(bind.isFinishing());
	}

	/** Comment on a status while bound, ticking "also forward". */
	@Test
	public void commentIsSentAndAlsoForwarded() {
		WeiboInfoActivity info = openStatus("3561012");
		// Binding after the status screen has opened still counts, because the bind state is read
		// when the comment button is clicked.
		bindSina();
		info.findViewById(R.id.wb_pinglun).performClick();
		WeiboCommentActivity comment = follow(info, WeiboCommentActivity.class);
		final String text = "好文" + uid;
		comment.commentEdit.setText(text);
		// With the box ticked, the same text is also sent as a forward, which StubServer records
		// apart from the comment.
		comment.checkBox.setChecked(true);
		comment.findViewById(R.id.wb_commit).performClick();
		waitFor(comment::isFinishing);
		assertEquals(text, StubServer.statusComments("3561012").get(0).get("content"));
		// The forward is recorded separately from the comment, so it is awaited rather than
		// asserted straight after the screen finishes.
		waitFor(() -> text.equals(StubServer.statusForwards("3561012").get(0).get("content")));
	}

	/** Forward a retweet: the box comes prefilled with "//@name:text". */
	@Test
	public void forwardIsPrefilledAndSent() {
		WeiboInfoActivity info = openStatus("3561016");
		bindSina();
		info.findViewById(R.id.wb_zhuanfa).performClick();
		WeiboForwardActivity forward = follow(info, WeiboForwardActivity.class);
		String prefill = "//@历史频道:转发：值得一看的展览，周末去看看。";
		assertEquals(prefill, forward.contentEdit.getText().toString());
		// 141 CJK characters count as over the limit. The assertions below show the post is
		// refused before any request or bind page, and the overlay is not left showing.
		forward.contentEdit.setText(new String(new char[141]).replace('\0', '史')); // refused as too long: no bind page
		forward.findViewById(R.id.wb_commit).performClick();
		waitForToast("内容过长");
		assertNull(shadowOf(forward).getNextStartedActivity());
		assertEquals(View.GONE, forward.loadingView.getVisibility());
		// Putting uid in front keeps the prefill and makes this test's forward record unique.
		forward.contentEdit.setText(uid + prefill);
		forward.findViewById(R.id.wb_commit).performClick();
		waitFor(forward::isFinishing);
		assertTrue(ShadowToast.showedToast("转发成功"));
		assertEquals(uid + prefill, StubServer.statusForwards("3561016").get(0).get("content"));
	}

	/** Not bound, the comment button opens binding; the page's callback binds and the nickname is saved. */
	@Test
	public void bindingSignsInAndSavesNickname() throws IOException {
		WeiboInfoActivity info = openStatus("3561017");
		info.findViewById(R.id.wb_pinglun).performClick();
		WeiboBangdingActivity bind = follow(info, WeiboBangdingActivity.class);
		assertEquals("绑定 sina 账号", ((TextView) bind.findViewById(R.id.wb_bangding_titletext)).getText().toString());
		waitFor(() -> shadowOf(bind.webView).getLastLoadedUrl() != null);
		// The sign-in URL is built from the test's uid and the site's sname.
		assertEquals("http://weibo-api.example/wb/signin.php?uid=" + uid + "&sname=sina", shadowOf(bind.webView).getLastLoadedUrl());
		grant(bind);
		waitFor(bind::isFinishing);
		// Granting on the sign-in page makes the server record a wbid made from 2 and the uid for
		// this uid and site.
		assertEquals("2" + uid, StubServer.boundWbid(uid, "sina"));
		WeiboUserInfor user = CacheDb.getInstance().getUserInfo("sina");
		// The callback stores the bind flag true and the nickname from the server in CacheDb.
		assertEquals("true 网友2" + uid, user.mark + " " + user.username);
	}

	/** The settings' account row lists the sites; the bound one is unbound, an unbound one opens binding,
	 *  and once bound on its sign-in page unbinds as well. */
	@Test
	public void accountListUnbindsAndBinds() throws IOException {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		bindSina();
		setting.findViewById(R.id.setting_cancel).performClick();
		WeiboGuanliActivity accounts = follow(setting, WeiboGuanliActivity.class);
		ListView list = (ListView) accounts.findViewById(R.id.weiboguanli_list);
		// One row per supported site.
		assertEquals(5, list.getCount());
		View sina = list.getAdapter().getView(0, null, list);
		// A bound site's row shows its label and the nickname that bindSina saved.
		assertEquals("新浪微博\n读史札记\n", texts(sina));
		// Tapping a bound row unbinds it, both on the server and in CacheDb.
		sina.findViewById(R.id.st_weibo_xuanze).performClick();
		waitForToast("解除绑定成功");
		assertEquals(View.GONE, accounts.loadingView.getVisibility());
		assertFalse(CacheDb.getInstance().isBound("sina"));
		assertNull(StubServer.boundWbid(uid, "sina"));
		// Row 2 belongs to a site that is not bound, so tapping it opens the bind screen instead
		// of unbinding.
		list.getAdapter().getView(2, null, list).findViewById(R.id.st_weibo_xuanze).performClick();
		WeiboBangdingActivity bind = follow(accounts, WeiboBangdingActivity.class);
		assertTrue(bind.url, bind.url.endsWith("&uid=" + uid + "&sname=163"));
		grant(bind);
		// grant alone is enough to mark the site bound locally; the test does not wait for the
		// bind screen to finish.
		assertTrue(CacheDb.getInstance().isBound("163"));
		// Clearing the toasts makes the next waitForToast see this second unbind's toast and not
		// the first one's.
		ShadowToast.reset();
		// getView is asked again because the row built earlier reflects the state from before
		// binding.
		list.getAdapter().getView(2, null, list).findViewById(R.id.st_weibo_xuanze).performClick();
		waitForToast("解除绑定成功");
		assertFalse(CacheDb.getInstance().isBound("163"));
		assertNull(StubServer.boundWbid(uid, "163"));
	}

	/** The weibo length (CJK twice) and its limit; empty text is refused. */
	@Test
	public void lengthCountsCjkTwiceAndEmptyIsRefused() {
		WeiboCommentActivity comment = Robolectric.buildActivity(WeiboCommentActivity.class,
				new Intent().putExtra("sid", "3561011").putExtra("sname", "sina")).setup().get();
		comment.commentEdit.setText("ab中文");
		// Each ASCII character counts one half and each CJK character a whole: a, b and 中文 make 1
		// + 2 = 3, and the counter shows 140 - 3 = 137 left.
		assertEquals("137", comment.countText.getText().toString());
		String limit = new String(new char[139]).replace('\0', '史');
		comment.commentEdit.setText(limit);
		comment.commentEdit.setSelection(limit.length());
		// Typing one more character at the end of 139 CJK characters is dropped, so the text stays
		// as it was.
		comment.commentEdit.getText().insert(comment.commentEdit.getSelectionEnd(), "史"); // typed at the limit
		assertEquals(limit, comment.commentEdit.getText().toString());
		comment.commentEdit.setText("ab中");
		comment.commentEdit.setSelection(3);
		comment.commentEdit.getText().insert(3, limit); // pasted, two characters over the limit
		// Of the 139 characters pasted after ab中, only the first 137 are kept, so the result holds
		// ab中 plus 137 CJK characters.
		assertEquals("ab中" + limit.substring(2), comment.commentEdit.getText().toString());
		comment.commentEdit.setText("");
		comment.findViewById(R.id.wb_commit).performClick();
		waitForToast("内容不能为空");
		// An empty text is refused with a toast and never leaves the loading overlay showing.
		assertEquals(View.GONE, comment.loadingView.getVisibility());
		String full = new String(new char[140]).replace('\0', '史');
		WeiboForwardActivity forward = Robolectric.buildActivity(WeiboForwardActivity.class,
				new Intent().putExtra("sid", "3561011").putExtra("sname", "sina").putExtra("text", full)).setup().get();
		// A prefilled text of 140 CJK characters leaves 0 and raises a toast telling the user to
		// edit before forwarding.
		assertEquals("0", forward.countText.getText().toString());
		assertTrue(ShadowToast.showedToast("字数过多,请编辑后再转发……"));
		// 138 CJK characters plus one ASCII character bring the counter back to 1.
		forward.contentEdit.setText(full.substring(2) + "a");
		assertEquals("1", forward.countText.getText().toString());
	}

	/** Reply code 2 (binding lost on the server) clears the stored bind and opens the bind page. */
	@Test
	public void lostBindingIsClearedAndBindPageOpens() {
		// Only local bind state is set. The server holds no binding for this fresh uid, so it
		// answers the comment with code 2.
		CacheDb.getInstance().setBindState("sina", "true", "1865000002");
		CacheDb.getInstance().saveUserName("sina", "读史札记");
		WeiboCommentActivity comment = Robolectric.buildActivity(WeiboCommentActivity.class,
				new Intent().putExtra("sid", "3561011").putExtra("sname", "sina")).setup().get();
		comment.commentEdit.setText("好文" + uid);
		comment.findViewById(R.id.wb_commit).performClick();
		waitFor(() -> shadowOf(comment).peekNextStartedActivity() != null);
		Intent next = shadowOf(comment).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("&sname=sina"));
		WeiboUserInfor user = CacheDb.getInstance().getUserInfo("sina");
		// The bind flag is reset to false and the nickname emptied, which is why the joined string
		// ends in two spaces.
		assertEquals("false  ", user.mark + " " + user.username);
		// The comment was refused, so nothing is recorded for the status.
		assertTrue(StubServer.statusComments("3561011").isEmpty());
	}

	/** With the server down, a comment and an unbind fail with a toast, and their overlays go. */
	@Test
	public void failuresWithTheServerDownFreeTheScreens() {
		CacheDb.getInstance().setBindState("sina", "true", "1865000002");
		WeiboCommentActivity comment = Robolectric.buildActivity(WeiboCommentActivity.class,
				new Intent().putExtra("sid", "3561011").putExtra("sname", "sina")).setup().get();
		// The account list is created while the server is still up, so its rows exist before the
		// failures are provoked.
		final WeiboGuanliActivity accounts = Robolectric.setupActivity(WeiboGuanliActivity.class);
		StubServer.stop();
		comment.commentEdit.setText("好文" + uid);
		comment.findViewById(R.id.wb_commit).performClick();
		waitForToast("评论失败");
		assertEquals(View.GONE, comment.loadingView.getVisibility());
		ListView list = (ListView) accounts.findViewById(R.id.weiboguanli_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.st_weibo_xuanze).performClick();
		waitForToast("取消绑定失败");
		// The overlay may be hidden after the toast appears, so its removal is awaited separately.
		waitFor(() -> accounts.loadingView.getVisibility() == View.GONE);
	}

	/** Comments come 15 a page; the footer loads the next page and goes after the last; refresh starts again at page 1. */
	@Test
	public void commentsArePagedByFifteen() {
		bindSina();
		// Sixteen comments are posted directly, one more than a page, numbered 1 to 16 with the
		// uid added.
		for (int i = 1; i <= 16; i++)
			WeiboApi.postForm(API, form("action", "comment", "sname", "sina", "sid", "3561013", "comment", i + uid));
		final WeiboInfoActivity info = openStatus("3561013");
		// The first page holds 15 comments.
		waitFor(() -> info.dataList.size() == 15);
		ArrayList<View> refresh = new ArrayList<View>();
		// The refresh control is found by its visible text, since the test has no field reference
		// to it.
		info.getWindow().getDecorView().findViewsWithText(refresh, "刷新", View.FIND_VIEWS_WITH_TEXT);
		refresh.get(0).performClick();
		// finishWork after the first wait makes sure every load started by refresh has ended. 15
		// rows then prove that refresh replaced the page rather than adding a second copy.
		waitFor(() -> info.dataList.size() >= 15);
		TestSupport.finishWork();
		assertEquals(15, info.dataList.size());
		// Newest first: the last comment posted heads the first page.
		assertEquals("16" + uid, info.dataList.get(0).content);
		assertEquals(info.getString(R.string.loading_n), info.footerText.getText().toString());
		((View) info.footerText.getParent()).performClick();
		// The second page holds only the oldest comment. Because that page is shorter than 15, the
		// footer is removed.
		waitFor(() -> info.dataList.size() == 16);
		assertEquals("1" + uid, info.dataList.get(15).content);
		assertEquals(0, ((ListView) info.findViewById(R.id.wb_content_list)).getFooterViewsCount());
	}

	/** An article's share button; the text is made from the short link, bound sina shows its nickname, send shares. */
	@Test
	public void articleIsSharedToBoundSite() {
		main = Robolectric.setupActivity(MainActivity.class);
		final ListFragment tab = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		waitFor(() -> tab.adapter != null && tab.adapter.getCount() > 3);
		bindSina();
		// Opens the article in list position 3 of the first tab, whose screen offers the share
		// button.
		tab.listView.performItemClick(null, 3, 3);
		ArticleActivity article = follow(main, ArticleActivity.class);
		article.findViewById(R.id.article_share_btn).performClick();
		final WeibofenxiangActivity share = follow(article, WeibofenxiangActivity.class);
		assertEquals("读史札记", ((TextView) share.findViewById(R.id.wb_bind_text)).getText().toString());
		// The short link is fetched after the share screen opens and is written into the text once
		// it arrives.
		waitFor(() -> share.commentEdit.getText().toString().contains("http://weibo-api.example/s/"));
		String text = share.commentEdit.getText().toString();
		assertTrue(text, text.startsWith("@历史  《"));
		// Adding 140 CJK characters puts the text over the limit, so sending is refused and the
		// screen stays open.
		share.commentEdit.setText(text + new String(new char[140]).replace('\0', '史'));
		share.findViewById(R.id.content_share).performClick();
		waitForToast("内容过长");
		assertFalse(share.isFinishing());
		share.commentEdit.setText(text);
		share.findViewById(R.id.content_share).performClick();
		waitFor(share::isFinishing);
		assertTrue(ShadowToast.showedToast("分享成功"));
	}

	/** The gallery's share button; not bound, sending opens binding; the register link opens the sign-up page. */
	@Test
	public void pictureShareAsksToBind() {
		PicItem set = new PicItem();
		set.nid = "201";
		set.title = "故宫角楼";
		ImageDetailActivity gallery = Robolectric.buildActivity(ImageDetailActivity.class,
				new Intent().putExtra("content", set)).setup().get();
		waitFor(() -> texts(gallery.getWindow().getDecorView()).contains("清晨的角楼倒映在筒子河中。"));
		gallery.findViewById(R.id.draw_forward).performClick();
		WeibofenxiangActivity share = follow(gallery, WeibofenxiangActivity.class);
		// The share text is made from the picture set's title and the description shown in the
		// gallery.
		assertEquals("@历史 故宫角楼 清晨的角楼倒映在筒子河中。", share.commentEdit.getText().toString());
		assertEquals("未绑定", ((TextView) share.findViewById(R.id.wb_bind_text)).getText().toString());
		share.findViewById(R.id.content_share).performClick();
		// Sending while not bound opens the bind screen for the default site and does not post
		// anything.
		Intent next = shadowOf(share).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("&sname=sina"));
		share.findViewById(R.id.content_regist).performClick();
		WeiboBangdingActivity register = follow(share, WeiboBangdingActivity.class);
		waitFor(() -> shadowOf(register.webView).getLastLoadedUrl() != null);
		// The register link loads a fixed sign-up address into the bind screen's WebView, with no
		// uid attached.
		assertEquals("http://weibo.cn/dpool/ttt/h5/register.php", shadowOf(register.webView).getLastLoadedUrl());
	}

	/** Sharing to renren: the link is taken from the share text once the short link has come; a text without one is shared too. */
	@Test
	public void renrenShareTakesTheLinkFromTheText() {
		// The server binding for this site is set up directly, because no screen path is exercised
		// for it here.
		WeiboApi.postForm(API, form("action", "userinfo", "sname", "renren", "wbid", "1865000002"));
		CacheDb.getInstance().setBindState("renren", "true", "1865000002");
		final WeibofenxiangActivity article = Robolectric.buildActivity(WeibofenxiangActivity.class, new Intent()
				.putExtra("sname", "renren").putExtra("shortID", "").putExtra("aid", "101").putExtra("title", "秦统一六国")).setup().get();
		waitFor(() -> article.commentEdit.getText().toString().contains("http://weibo-api.example/s/"));
		String text = article.commentEdit.getText().toString();
		article.findViewById(R.id.content_share).performClick();
		waitFor(article::isFinishing);
		assertTrue(text, StubServer.shared(uid, "renren", text, text.substring(text.indexOf("http://"))));
		final WeibofenxiangActivity picture = Robolectric.buildActivity(WeibofenxiangActivity.class, new Intent()
				.putExtra("sname", "renren").putExtra("shortID", "@历史 故宫角楼 " + uid).putExtra("title", "故宫角楼")).setup().get();
		picture.findViewById(R.id.content_share).performClick();
		waitFor(picture::isFinishing);
		assertTrue(StubServer.shared(uid, "renren", "@历史 故宫角楼 " + uid, ""));
	}

	/** A list thumbnail zooms in a dialog; the status screen's picture opens full screen and is saved. */
	@Test
	public void pictureZoomsShowsFullScreenAndSaves() {
		final String big = "http://media.example/img/w1m.jpg";
		// The medium-size picture is removed from the cache so that both the zoom dialog and the
		// full screen have to download it.
		uncache("bmiddle_", big);
		final WeiboInfoActivity info = openStatus("3561015");
		ListFragment tab = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		int i = position(tab, "3561015");
		// A fresh row is built from the tab's adapter because the status screen now covers the
		// list.
		WeiboImageView row = (WeiboImageView) tab.listView.getAdapter().getView(i, null, tab.listView).findViewById(R.id.myimageview);
		row.thumbImage.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final ImageView zoomed = (ImageView) dialog.findViewById(R.id.image);
		// The dialog first shows a placeholder, which is replaced once the larger picture has
		// downloaded.
		final Drawable placeholder = zoomed.getDrawable();
		waitFor(() -> zoomed.getDrawable() != placeholder);
		WeiboImageDownView picture = (WeiboImageDownView) info.headerView.findViewById(R.id.myimageview);
		picture.thumbImage.performClick();
		final WeiboShowImageActivity full = follow(info, WeiboShowImageActivity.class);
		// The full screen is given the medium-size picture URL, not the thumbnail's.
		assertEquals(big, full.imagePath);
		waitFor(() -> full.bitmap != null);
		full.findViewById(R.id.down_btn).performClick();
		// Saving writes the bitmap into the public Pictures directory, in a file named after the
		// URL's last path segment.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "w1m.jpg").exists());
	}

	/** Unbinding that the server refuses (it holds no bind) still takes the overlay down. */
	@Test
	public void refusedUnbindFreesTheList() {
		// Only the local state is set; the server holds no binding, so it refuses the unbind.
		CacheDb.getInstance().setBindState("qq", "true", "1865000002");
		final WeiboGuanliActivity accounts = Robolectric.setupActivity(WeiboGuanliActivity.class);
		ListView list = (ListView) accounts.findViewById(R.id.weiboguanli_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.st_weibo_xuanze).performClick();
		// Idling the looper runs the click's UI step, so the overlay is seen showing while the
		// request is pending.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, accounts.loadingView.getVisibility());
		waitFor(() -> accounts.loadingView.getVisibility() == View.GONE);
	}
}
