/*
 * Loads ads from one server URL into WebViews and shows them inline, as a reusable header given to
 * an AdCallback, or as a popup limited to once a day that slides in and schedules a timer task.
 * Each load enables scripts and storage, installs a chrome client that reads the payload from the
 * page title, and installs a view client that acts when the page finishes. Those clients write
 * their results back into this object's package fields, so a manager holds the state of its latest
 * loads.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.app.ShareApplication;
import com.utils.JniUtils;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class AdManager {
	/*
	 * 
	 * 广告显示类，此类用来显示广告
	 */

	public static String host = "http://adserver.example";
	/**
	 * The static block appends query values read from PrefsStore once, when the class loads, so
	 * later changes to location, screen size or user are not sent.
	 */
	public static String adUrl = host + "/adshow.php?";

	AdCallback callback;

	static {
		adUrl += "gps=" + PrefsStore.getString("p_location") + "&pix="
				+ PrefsStore.getInt(PrefsStore.screenWidth) + "x"
				+ PrefsStore.getInt(PrefsStore.screenHeight) + "&uid="
				+ PrefsStore.getString("set_user") + "&e=" + JniUtils.a()
				+ "&platform=a" + "&pid=" + "YOUR_PID"
				+ "&mobile=android";
	}
	private final int kindOne = 1;
	private final int kindThree = 3;
	private final int kindTwo = 2;
	private final int kindFour = 4;
	public final int modeOne = 1;
	public final int modeTwo = 2;
	/**
	 * Set by AdHeaderWebViewClient when a header page loads; while non-null, showHeader reuses it
	 * instead of loading again.
	 */
	FrameLayout headerLayout;
	LinearLayout adContainer;
	AdData adData;
	/**
	 * Set by a header tap; afterwards showHeader shows nothing and AdHeaderChromeClient stops
	 * caching titles.
	 */
	public boolean adClicked = false;
	/**
	 * Non-null only after AdChromeClient parses a title; AdWebViewClient treats null as no ad and
	 * clears the list after showing.
	 */
	List adList = null;
	String adJson = "";
	AdInfo popupInfo = null;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// One timer thread for every ad's hiding task, not a new one left waiting for each show.
	static final Timer timer = new Timer(true);

	/**
	 * Offsets are fractions of the view's own size: -1.0 to 0.0 on X starts one full width off the
	 * left edge and ends in place.
	 */
	private static final TranslateAnimation slideInLeftAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

	private static final TranslateAnimation slideInRightAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	static final TranslateAnimation slideOutLeftAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	static final TranslateAnimation slideOutRightAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	private static TranslateAnimation slideInBottomAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	static final TranslateAnimation slideOutBottomAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
	private static final TranslateAnimation slideInTopAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	static final TranslateAnimation slideOutTopAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
	/**
	 * Latest titles from the header and inline chrome clients; the view clients read them in
	 * onPageFinished to tell an error page from an ad.
	 */
	String headerTitle;
	String webTitle;

	{
		// Runs on every construction but sets the shared static animations, so every manager gets
		// the same 1000 ms duration.
		slideInLeftAnim.setDuration(1000);
		slideInRightAnim.setDuration(1000);
		slideOutRightAnim.setDuration(1000);
		slideOutLeftAnim.setDuration(1000);
		slideInBottomAnim.setDuration(1000);
		slideOutBottomAnim.setDuration(1000);
		slideInTopAnim.setDuration(1000);
		slideOutTopAnim.setDuration(1000);
	}

	@SuppressWarnings("deprecation")
	private void configureWebView(WebView w) {
		w.getSettings().setJavaScriptEnabled(true);
		w.getSettings().setDatabaseEnabled(true);
		w.getSettings().setDomStorageEnabled(true);
		// Storage goes to a private app directory whose name joins "database" and the package name
		// with no separator.
		String dir = ShareApplication.instance.getDir("database"
				+ ShareApplication.instance.getPackageName(),
				Context.MODE_PRIVATE).getPath(); // 设置数据库路径
		w.getSettings().setDatabasePath(dir);
	}

	@SuppressWarnings("deprecation")
	public void loadIntoView(final Activity activity, final int type,
			final int pos, View v, String keyWord) {
		WebView w = (WebView) v.findViewById(R.id.adfiexdview);
		w.getSettings().setJavaScriptEnabled(true);
		// Cleared first so a result from an earlier load cannot make AdWebViewClient show this
		// view.
		adList = null;
		w.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 72
						* PrefsStore.getInt(PrefsStore.screenWidth) / 480));
		configureWebView(w);
		w.setBackgroundColor(Color.TRANSPARENT);

		w.setWebChromeClient(new AdChromeClient(this, type, pos));
		w.setWebViewClient(new AdWebViewClient(this, v, activity, w, type, pos));
		w.loadUrl(adUrl + "&type=" + type + "&pos=" + pos + "&keyword="
				+ URLEncoder.encode(keyWord));

	}

	@SuppressWarnings("deprecation")
	public void showHeader(Activity activity, int type, int pos,
			AdCallback callback, String keyWord) {
		if (adClicked) {
			return;
		}
		// A header that already loaded goes straight to the new callback, with no new request.
		if (headerLayout != null) {
			this.callback = callback;
			if (adContainer != null) {
				adContainer.findViewWithTag("domob");
			}
			callback.addAd(headerLayout);
			return;
		}
		this.callback = callback;
		FrameLayout v = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.adheader, null);
		WebView w = (WebView) v.findViewById(R.id.adfiexdview);
		w.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 72
						* PrefsStore.getInt(PrefsStore.screenWidth) / 480));

		// Cleared so onPageFinished does not attach the header until a fresh title arrives.
		headerTitle = null;
		w.getSettings().setJavaScriptEnabled(true);
		configureWebView(w);
		w.setBackgroundColor(Color.TRANSPARENT);
		w.setWebChromeClient(new AdHeaderChromeClient(this, type, pos));
		w.setWebViewClient(new AdHeaderWebViewClient(this, callback, v,
				activity, type, pos, w));
		w.loadUrl(adUrl + "&type=" + type + "&pos=" + pos + "&keyword="
				+ URLEncoder.encode(keyWord));
	}

	public void showPopupAd(final Activity activity, final int type,
			final int pos, String keyWord) {
		WebView w = (WebView) activity.findViewById(R.id.adwebview);
		if (w == null) {
			return;
		}
		String nowDate = dateFormat.format(new Date());
		// The stored value is the day string of the last popup; if it equals today's, this type
		// and position already popped today and the view stays hidden.
		if (nowDate.equals(PrefsStore.getString("ispoped" + type + pos))) {
			w.setVisibility(View.GONE);
			return;
		}
		w.setBackgroundColor(Color.TRANSPARENT);
		// Marking the day before loading means a failed or empty response still uses up today's
		// popup.
		PrefsStore.putString("ispoped" + type + pos, dateFormat.format(new Date()));
		w.setVisibility(View.GONE);
		popupInfo = null;
		w.getSettings().setJavaScriptEnabled(true);
		configureWebView(w);
		w.setBackgroundColor(Color.TRANSPARENT);
		w.setWebChromeClient(new AdPopupChromeClient(this, type));
		w.setWebViewClient(new AdPopupWebViewClient(this, activity, w));
		w.loadUrl(adUrl + "&type=" + type + "&pos=" + pos + "&keyword="
				+ URLEncoder.encode(keyWord));
	}

	/**
	 * Slides the view in and, after info.duration milliseconds, runs SlideLeftTimerTask on the
	 * shared timer; currentView holds the view those tasks receive through the manager.
	 */
	public void showFromLeft(View v, AdInfo info) {
		currentView = v;
		v.startAnimation(slideInLeftAnim);
		v.setVisibility(View.VISIBLE);
		timer.schedule(new SlideLeftTimerTask(this), info.duration);
	}

	public void showFromRight(View v, AdInfo info) {
		currentView = v;
		v.startAnimation(slideInRightAnim);
		v.setVisibility(View.VISIBLE);
		timer.schedule(new SlideRightTimerTask(this), info.duration);
	}

	public void showFromTop(View v, AdInfo info) {
		currentView = v;
		v.startAnimation(slideInTopAnim);
		v.setVisibility(View.VISIBLE);
		timer.schedule(new SlideTopTimerTask(this), info.duration);
	}

	public void showFromBottom(View v, AdInfo info) {
		currentView = v;
		v.startAnimation(slideInBottomAnim);
		v.setVisibility(View.VISIBLE);
		timer.schedule(new SlideBottomTimerTask(this), info.duration);
	}

	/**
	 * Only the most recent popup view is kept; a second show before the task runs replaces it.
	 */
	public View currentView;
	public Handler handler = new AdHandler(this);

	/**
	 * Fetch threads call this with the cached ad name and the type as text; the body is empty, so
	 * those calls do nothing unless overridden.
	 */
	public void onAdLoaded(String info, String type) {

	}

}
