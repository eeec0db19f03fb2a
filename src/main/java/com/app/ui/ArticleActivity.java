/*
 * Shows one article in a WebView and lets the reader step through ShareApplication.dataList,
 * favorite it, share it or comment on it. onCreate reads the item, its list index and part type
 * from the Intent. It must run initViews and setupWebListeners before loadArticle, which uses the
 * WebView and favorite button they look up. loadArticle shows a saved HTML file when one exists,
 * or else starts ArticleLoadTask on a new thread, and each call replaces readTimeRecorder with a
 * fresh SessionRecord. Stepping to another article, pausing and destroying all close the current
 * record through updateEnd, passing "1" or "0".
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellavel.ads.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.SessionRecord;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.ShareURL;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.utils.FileUtils;
import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 文章内容界面
 *
 */
public class ArticleActivity extends Activity {


	/**
	 * Set from the Intent extra "item" and replaced on previous/next; loadArticle reads its nid,
	 * so it must not be null when loadArticle runs.
	 */
	Listitem currentItem = null;// 当前文章节点信息

	WebView webView = null;
	CacheDb cacheManager = CacheDb.getInstance();// cache中cache数据
	ImageView favoriteButton = null;// 收藏的按钮
	ImageView commentButton = null;

	RelativeLayout titleLayout = null;// 头部菜单
	LinearLayout bottomLayout = null;// 底部导航
	ImageView placeholderImage = null;
	LinearLayout loadingLayout = null;// 加载动画

	String pageTitle = "";

	String shortId = "";

	/**
	 * Position of currentItem in ShareApplication.dataList; previous/next move the two together,
	 * and the Intent gives 0 when the extra is absent.
	 */
	public int currentIndex;// 当前文章的索引
	/**
	 * Only the value "zl" changes behavior here: in that part a head item stops backward stepping.
	 */
	public String partType;// type 模块id

	/**
	 * One of "s", "m" or "b", chosen by loadArticle from the set_text preference and sent as the
	 * fontsize query parameter of the local file URL.
	 */
	String fontSize;// 文章内容字体大小

	/**
	 * Replaced by each loadArticle call, so every step closes the old record with updateEnd before
	 * loading the next article.
	 */
	public SessionRecord readTimeRecorder;// 阅读时间记录
	/**
	 * Reset by loadArticle and passed as the start to every updateEnd call on the current record.
	 */
	private Date startTime;// 查看文章开始的时间

	/**
	 * Filled from the readitem cache row of the article when such a row exists, and sent to the
	 * share screen as shareURL.
	 */
	public String shareImageUrl = null;

	
	// 动画
	public TranslateAnimation topInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
	/**
	 * Moves from one own height below (1) up to its place (0); topInAnimation does the same from
	 * -1, and the two Out animations run the reverse paths.
	 */
	public TranslateAnimation bottomInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

	TranslateAnimation topOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
	TranslateAnimation bottomOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

	PopupWindow popupWindow = null;// 菜单弹出框

	public Map imageFiles = new HashMap();// a picture's path on the server to its cached file

	String keySeed = "YOUR_SECRET_KEY";

	Handler netHandler = new ArticleLoadHandler(this);// 本地Handler对象

	Handler mainHandler = new ArticleEventHandler(this);

	/**
	 * 重写onCreate()回调方法 Activity第一次启动时，执行该方法
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// PrefsStore must be initialized before loadArticle reads and writes the set_text
		// preference.
		PrefsStore.init(this);
		CacheDb.getInstance();
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置当前Activity的加载的布局文件Layout
		setContentView(R.layout.article);
		// 获取传递的Bundle 对象
		Intent intent = this.getIntent();
		// loadArticle dereferences this item, so the caller must always put an "item" extra in the
		// Intent.
		currentItem = (Listitem) intent.getSerializableExtra("item");
		currentIndex = intent.getIntExtra("current_index", 0);
		partType = intent.getStringExtra("parttype");

		titleLayout = (RelativeLayout) this
				.findViewById(R.id.article_title_content);
		bottomLayout = (LinearLayout) this
				.findViewById(R.id.article_botton_content);

		// Both calls must come before loadArticle, which loads into webView and sets
		// favoriteButton's image.
		initViews();

		setupWebListeners();

		loadArticle();

		ArticleHolder jsBridge = new ArticleHolder(this);

		// The page script reaches the bridge as window.loadhtml, so the name must match the HTML.
		// Below Android 4.2 a page's script reaches any Java object of a bridge by reflection, so
		// there the bridge is not added and the system's own bridges are taken off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(jsBridge, "loadhtml");
		} else {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		setupAnimations();

	}

	/**
	 * Gives all four slide animations a linear rate and a 500 ms length; they already exist as
	 * fields, so this only configures them.
	 */
	public void setupAnimations() {

		topInAnimation.setInterpolator(new LinearInterpolator());

		bottomInAnimation.setInterpolator(new LinearInterpolator());
		
		topOutAnimation.setInterpolator(new LinearInterpolator());

		bottomOutAnimation.setInterpolator(new LinearInterpolator());

		topInAnimation.setDuration(500);

		bottomInAnimation.setDuration(500);
		topOutAnimation.setDuration(500);

		bottomOutAnimation.setDuration(500);

	}

	/**
	 * 初始化界面控件
	 *
	 */
	public void initViews() {

		loadingLayout = (LinearLayout) findViewById(R.id.loading);

		webView = (WebView) this.findViewById(R.id.article_webview);
		webView.getSettings().setJavaScriptEnabled(true);//设置WebView属性，可以执行JavaScript脚本

		webView.getSettings().setJavaScriptEnabled(true);
		// 启用数据库存储权限
		webView.getSettings().setDatabaseEnabled(true);
		// DOM storage is turned on as well; the web database files go to an app-private directory
		// named "database" plus the package name, which getDir creates when it is missing.
		webView.getSettings().setDomStorageEnabled(true);
		// 数据库目录
		String cacheDirPath = getApplicationContext()
				.getDir("database" + getApplicationContext().getPackageName(),
						Context.MODE_PRIVATE).getPath();
		// 设置数据库路径
		webView.getSettings().setDatabasePath(cacheDirPath);


		favoriteButton = (ImageView) findViewById(R.id.article_favorite_btn);

		commentButton = (ImageView) findViewById(R.id.article_comment_btn);
		
		//加载pop广告
		new AdManager().showPopupAd(this, 2, 3, "");
		//加载广告
		AdManager adManager = new AdManager();
		// Two ad calls: a popup ad shown over this activity, and an ad loaded into the adcontent
		// view.
		View adlayout = findViewById(R.id.adcontent);
		adManager.loadIntoView(this, 1, 4, adlayout, "");
	}

	/**
	 * Hides the loading layout that the previous/next buttons make visible while a new article
	 * loads.
	 */
	public void hideLoading() {

		loadingLayout.setVisibility(View.GONE);

	}

	/**
	 * The GestureDetector built from DoubleTapToggleListener is handed to TouchGestureListener,
	 * which becomes the WebView's touch listener; both WebView clients also receive this activity.
	 */
	public void setupWebListeners() {

		GestureDetector gd = new GestureDetector(
				new DoubleTapToggleListener(this));

		webView.setOnTouchListener(new TouchGestureListener(this, gd));

		webView.setWebChromeClient(new ArticleChromeClient(this));

		webView.setWebViewClient(new ArticleWebViewClient(this));

	}

	public void loadArticle() {

		Object li = null;

		try {
			// A failed lookup is only logged and leaves li null, so the button then shows as not
			// favorited.
			li = cacheManager.findObject("listitemfa",
					Listitem.class, nidSelection(currentItem.nid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (li == null) {
			favoriteButton.setImageResource(R.drawable.article_favorites_btn);
		} else {
			favoriteButton
					.setImageResource(R.drawable.article_favorites_btn_ok);
		}

		ShareURL readItem = null;
		try {
			// The readitem row, when present, supplies the share image for this article.
			readItem = (ShareURL) cacheManager.queryObject("readitem",
					ShareURL.class, nidSelection(currentItem.nid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (readItem != null)
			shareImageUrl = readItem.share_image;

		// Saved pages sit under FileUtils.rootPath at html/<nid>.html; for nid 42 that is
		// html/42.html.
		File htmlfile = new File(FileUtils.rootPath + "html/" + currentItem.nid + ".html");

		fontSize = "m";

		// A stored 0 is replaced by 2, so this and later reads give the medium size.
		if (PrefsStore
				.getInt("set_text") == 0) {
			PrefsStore.putInt("set_text", 2);
		}

		// Example: set_text 3 gives "b", so the URL ends in ?fontsize=b; any value other than 1, 2
		// or 3 keeps "m".
		switch (PrefsStore.getInt("set_text")) {
		case 1:

			fontSize = "s";
			break;

		case 2:

			fontSize = "m";

			break;

		case 3:

			fontSize = "b";

			break;

		default:

			break;
		}

		String source = "net";

		// 如果本地存在文件就显示本地文件
		if (htmlfile.exists()) {
			webView.loadUrl("file://" + htmlfile.getAbsolutePath() + "?fontsize="
					+ fontSize);
			// source tells the session record whether the article came from the cache file or
			// from the network.
			source = "cache";
		} else {
			// Without a local file the article is fetched by ArticleLoadTask on a new thread, and
			// the WebView is not loaded here.
			new Thread(new ArticleLoadTask(this)).start();

			

		}

		// The session record is created in both branches, whether or not a network load has
		// finished.
		startTime = new Date(); // 开始时间
		readTimeRecorder = new SessionRecord(startTime, "article",
					currentItem.nid, source);
		

	}

	/**
	 * 文章页 底部导航栏点击事件
	 * 
	 * @param v
	 *            点击的控件
	 */
	public void onArticle_MenuClick(View v) {

		// The clicked view id picks the action; return, share, comment and favorite leave the
		// index unchanged.
		switch (v.getId()) {

		case R.id.content_return:
			finish();
			break;
		case R.id.article_preve_btn:
			try {
				// At the first index there is nothing earlier. If the item there is an ad, index
				// and item are reset to position 1, back past the ad that the step landed on.
				if (currentIndex == 0) {
					ToastHelper.show(R.string.no_more_data);
					loadingLayout.setVisibility(View.GONE);
					if (currentItem.isad != null
							&& currentItem.isad.endsWith("true")) {
						currentIndex = 1;
						currentItem = (Listitem) ShareApplication.dataList
								.get(currentIndex);
					}
					return;
				}
				currentIndex--;
				// The record for the article being left is closed before loadArticle replaces it.
				readTimeRecorder.updateEnd(startTime, new Date(), "1");
				if (currentIndex >= 0) {
					loadingLayout.setVisibility(View.VISIBLE);
					currentItem = (Listitem) ShareApplication.dataList
							.get(currentIndex);
					// In the "zl" part a head item marks the start of the list, so the step is
					// undone and the shown article stays.
					if ("zl".equals(partType)) {
						if (currentItem.ishead != null
								&& currentItem.ishead.endsWith("true")) {
							loadingLayout.setVisibility(View.GONE);
							ToastHelper.show(R.string.no_more_data);
							currentIndex++;
							currentItem = (Listitem) ShareApplication.dataList
									.get(currentIndex);
							return;
						}
					}

					// Ads are skipped by handling the same click again, which steps once more;
					// each pass closes the record again with a new end time.
					if (currentItem.isad != null
							&& currentItem.isad.endsWith("true")) {
						onArticle_MenuClick(v);
						return;
					}

				}
				loadArticle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.article_next_btn:
			// The last index has no next article. Ads stepped over to reach it are stepped back
			// over, to the article still shown.
			if (currentIndex == ShareApplication.dataList
					.size() - 1) {
				ToastHelper.show(R.string.no_more_data);
				// Example: at the last index 9 of a 10-item list holding an ad, the loop steps
				// back to 8 and keeps going while ads continue, leaving the loading view hidden.
				while (currentItem.isad != null
						&& currentItem.isad.endsWith("true")) {
					loadingLayout.setVisibility(View.GONE);
					currentItem = (Listitem) ShareApplication.dataList
							.get(--currentIndex);
				}
				return;
			}
			currentIndex++;
			readTimeRecorder.updateEnd(startTime, new Date(), "1");
			try {
				loadingLayout.setVisibility(View.VISIBLE);
				currentItem = (Listitem) ShareApplication.dataList
						.get(currentIndex);
				if (currentItem.isad != null
						&& currentItem.isad.endsWith("true")) {
					// Reaching an ad re-runs this click, which steps again until it finds an
					// article or hits the last index.
					onArticle_MenuClick(v);
					return;
				}
				loadArticle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.article_share_btn:
			// Sharing needs the network; the first name of wb_list_name_a is sent as sname,
			// together with the article id, title, description and share image.
			if (!ToastHelper.isNetworkAvailable(this)) {
				ToastHelper.show(R.string.network_error);
				return;
			}
			String[] shareName=getResources().getStringArray(R.array.wb_list_name_a);
			Intent intent = new Intent();
			intent.setClass(this, WeibofenxiangActivity.class);
			intent.putExtra("sname", shareName[0]);
			intent.putExtra("shortID", shortId);
			intent.putExtra("aid", currentItem.nid);
			intent.putExtra("title", currentItem.title);
			intent.putExtra("shareURL", shareImageUrl);
			intent.putExtra("comment", currentItem.des);
			startActivity(intent);

			break;
		case R.id.article_comment_btn:
			if (!ToastHelper.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.network_connection_exception, Toast.LENGTH_LONG)
						.show();
				return;
			}
			Intent commentIntent = new Intent(ArticleActivity.this,
					ArticleCommentActivity.class);
			// The comment screen gets the article nid under "id", the key ArticleCommentActivity
			// reads.
			commentIntent.putExtra("id", currentItem.nid);
			startActivity(commentIntent);
			break;
		case R.id.article_favorite_btn:
			Object li = null;
			try {
				// Favorites are rows in listitemfa, and this click toggles one: it saves the item
				// when no row matches the nid and deletes by nid when one does.
				li = cacheManager.findObject(
						"listitemfa", Listitem.class,
						nidSelection(currentItem.nid));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the save throws, the icon and toast stay unchanged and only the stack trace is
			// printed.
			if (li == null) {
				try {
					cacheManager.save(currentItem,
							"listitemfa");
					favoriteButton
							.setImageResource(R.drawable.article_favorites_btn_ok);
					ToastHelper.show(R.string.collect_success);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (li != null) {
				favoriteButton
						.setImageResource(R.drawable.article_favorites_btn);
				cacheManager.delete("listitemfa",
						"nid=?", new String[] { currentItem.nid });
				ToastHelper.show(R.string.cancel_collect);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Builds a nid selection with the value quoted and escaped: 42 gives nid='42' and O'B gives
	 * nid='O''B', while a null nid becomes the quoted text 'null'.
	 */
	private static String nidSelection(String nid) {
		return "nid=" + DatabaseUtils.sqlEscapeString(String.valueOf(nid));
	}

	/**
	 * Dispatches a single left-shift key-down event to the view; any exception is dropped.
	 */
	public static synchronized void sendShiftKey(WebView view)
	{
		try {
			final KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			down.dispatch(view);
		} catch (Exception e) {
		}
	}


	/**
	 * Set to true at the start of emulateShift, whether or not the call then succeeds.
	 */
	static boolean emulatedShift = false;

	/**
	 * Looks up WebView's emulateShiftHeld by reflection. When targetSdkVersion is 5 or less it
	 * calls the form taking one boolean, with false, and otherwise the form with no argument. If
	 * the lookup or the call throws, a shift key-down is sent instead.
	 */
	public static synchronized void emulateShift(WebView view) {
		try {
			emulatedShift = true;
			int targetSdk = view.getContext().getApplicationInfo().targetSdkVersion;
			if (targetSdk <= 5) {
				Method method = WebView.class.getMethod("emulateShiftHeld", boolean.class);
				method.invoke(view, false);
			} else {
				Method method = WebView.class.getMethod("emulateShiftHeld");
				method.invoke(view);
			}
		} catch (Exception e) {
			sendShiftKey(view);
		}
	}

	/**
	 * 初始化 文章阅读界面的菜单
	 *
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// 低版本系统添加复制菜单
		int sdkLevel= Integer.parseInt(android.os.Build.VERSION.SDK);
		// SDK holds the level as a string: "10" parses to 10, which adds the copy item (id 1). The
		// refresh item (id 2) is added at every level.
		if(sdkLevel<14)
		{
			menu.add(1, 1, 0, getResources().getString(R.string.menu_article_copy)).setOnMenuItemClickListener(new ArticleMenuListener(this));
		}
		menu.add(1, 2, 0, getResources().getString(R.string.menu_article_reflash)).setOnMenuItemClickListener(new RefreshMenuListener(this));
		return super.onCreateOptionsMenu(menu);
    }

	/**
	 * 退出时 更新 阅读时间
	 *
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the session record with "0"; onPause and article steps pass "1" instead.
		readTimeRecorder.updateEnd(startTime, new Date(), "0"); // 更新退出阅读的时间
	}

	/**
	 * 返回键关闭页面
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode){
	  case KeyEvent.KEYCODE_BACK:
	   // Back finishes the activity here and returns true, so the default back handling does not
	   // also run.
	   finish(); 
	   return true;
	    }
	    return super.onKeyDown(keyCode, event);
	   }

	/**
	 * 页面暂停时更新阅读时间
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing closes the record with "1" but opens no new one, so a later update reuses the
		// same startTime.
		readTimeRecorder.updateEnd(startTime, new Date(), "1");
	}

}
