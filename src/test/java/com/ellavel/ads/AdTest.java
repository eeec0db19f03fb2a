package com.ellavel.ads;

import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.app.ui.ArticleActivity;
import com.app.ui.MainActivity;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ListFragment;
import com.seltaro.R;
import com.seltaro.TestSupport;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	/** Plays the ad page in the WebView: its title, then the end of the load. */
	static void playPage(WebView w) throws Exception {
		String url = shadowOf(w).getLastLoadedUrl();
		String page = TestSupport.get(url);
		String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
		shadowOf(w).getWebChromeClient().onReceivedTitle(w, title);
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
	}

	/** The main screen's popup ad slides in with the height the ad page gives, goes after its
	 * time, and shows once a day; the article's popup, another position, still shows that day. */
	@Test
	public void dailyPopupAd() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final WebView w = (WebView) main.findViewById(R.id.adwebview);
		assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("&type=2&pos=2&keyword="));
		playPage(w);
		assertEquals(View.VISIBLE, w.getVisibility());
		assertEquals(100, w.getLayoutParams().height);
		waitFor(() -> w.getVisibility() == View.GONE);

		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertNull(shadowOf((WebView) again.findViewById(R.id.adwebview)).getLastLoadedUrl());
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, articleIntent()).setup().get();
		String url = shadowOf((WebView) article.findViewById(R.id.adwebview)).getLastLoadedUrl();
		assertTrue(url.endsWith("&type=2&pos=3&keyword="));
	}

	static Intent articleIntent() {
		Listitem item = new Listitem();
		item.nid = "1002";
		return new Intent().putExtra("item", item);
	}

	/** A title that means no ad (an error page's, or one without the ad's settings) leaves the
	 * banner and the popup hidden. */
	@Test
	public void titleMeaningNoAdHidesTheAd() {
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, articleIntent()).setup().get();
		WebView banner = (WebView) article.findViewById(R.id.adfiexdview);
		shadowOf(banner).getWebChromeClient().onReceivedTitle(banner, "找不到网页");
		shadowOf(banner).getWebViewClient().onPageFinished(banner, "");
		assertEquals(View.GONE, banner.getVisibility());

		WebView popup = (WebView) article.findViewById(R.id.adwebview);
		shadowOf(popup).getWebChromeClient().onReceivedTitle(popup, "{\"msg\":\"none\"}");
		shadowOf(popup).getWebViewClient().onPageFinished(popup, "");
		assertEquals(View.GONE, popup.getVisibility());
	}

	/** The list's header ad becomes a row under the head row once its page has loaded; a tap
	 * opens it in the browser and takes the row out for good. */
	@Test
	@Config(shadows = TestSupport.AdWebView.class)
	public void listHeaderAdRowGoesWhenClicked() throws Exception {
		TestSupport.AdWebView.header = null;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final ListFragment list = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		waitFor(() -> list.adapter != null && TestSupport.AdWebView.header != null);
		WebView w = TestSupport.AdWebView.header;
		assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("&type=1&pos=1&keyword="));
		playPage(w);
		assertEquals("true", ((Listitem) list.adapter.items.get(1)).isad);

		String click = "http://adserver.example/click.php?pos=1";
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, click));
		assertEquals(click, shadowOf(main).getNextStartedActivity().getDataString());
		assertNull(((Listitem) list.adapter.items.get(1)).isad);
		list.adManager.showHeader(main, 1, 1, list.adapter, "");
		assertNull(((Listitem) list.adapter.items.get(1)).isad);
	}

	/** The article's banner shows once its page has loaded; a tap opens the ad in the browser
	 * and hides the banner. */
	@Test
	public void articleBannerAd() throws Exception {
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, articleIntent()).setup().get();
		View banner = article.findViewById(R.id.adcontent);
		WebView w = (WebView) banner.findViewById(R.id.adfiexdview);
		assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("&type=1&pos=4&keyword="));
		playPage(w);
		assertEquals(View.VISIBLE, w.getVisibility());

		String click = "http://adserver.example/click.php?pos=4";
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, click));
		assertEquals(View.GONE, banner.getVisibility());
		Intent browser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(click, browser.getDataString());
	}
}
