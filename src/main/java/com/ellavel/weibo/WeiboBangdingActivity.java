/*
 * Screen that shows a site's binding page in a WebView. onCreate reads the url and sname extras,
 * builds the views, wires the recommend switch, enables JavaScript, installs
 * BangdingWebViewClient, and starts BindingUrlThread. Results return through handler. Message what
 * 1 loads the url field of jsonData, -1 shows a failure toast and closes the screen, and any other
 * code is passed to a new BangdingHandler.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.WeiboCallback;
import com.utils.cache.CacheDb;
import com.seltaro.R;

import org.json.JSONObject;

/**
 * 微博绑定activity,根据网站类型及绑定url加载绑定页面
 */
public class WeiboBangdingActivity extends Activity implements WeiboCallback {
	WebView webView;
	String url = "";
	JSONObject jsonData;
	View loadingView;
	ImageView switchImage;
	private View recommendView;
	CacheDb cacheManager = CacheDb.getInstance();
	/**
	 * Toggled by switchImage, and forced to false for the sinazhuc site.
	 */
	boolean recommendEnabled = true;
	@Override
	public void onCallback(String sname) {

	}

	/**
	 * Must run after setContentView and after siteName has been read, because siteName is compared
	 * here.
	 */
	public void initViews() {
		webView = (WebView) findViewById(R.id.wb_bangding_webview);
		switchImage = (ImageView) findViewById(R.id.wb_tuijian_switch);
		if (recommendEnabled) {
			switchImage.setBackgroundResource(R.drawable.wb_tuijian_open);
		} else {
			switchImage.setBackgroundResource(R.drawable.wb_tuijian_close);
		}
		recommendView = findViewById(R.id.wb_tuijian);
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.wb_bangding_titletext);
		// This generic title stays when sname matches none of the four site names.
		titleText.setText(R.string.setting_title);
		if (siteName.equals("sina")) {
			titleText.setText(getResources().getString(R.string.weibo_bd_sina));
		} else if (siteName.equals("qq")) {
			titleText.setText(getResources().getString(R.string.weibo_bd_qq));
		} else if (siteName.equals("renren")) {
			titleText.setText(getResources().getString(R.string.weibo_bd_renren));
		}else if(siteName.equals("sinazhuc")){
			titleText.setText(getResources().getString(R.string.weibo_sina_zc_b));
			// For sinazhuc, the recommend row is hidden and its flag cleared, so the switch no
			// longer has any effect.
			recommendView.setVisibility(View.GONE);
			recommendEnabled = false;
		}
		((ImageView) findViewById(R.id.wb_bangding_fanhui)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must follow initViews, which assigns switchImage.
	 */
	public void setListeners() {
		switchImage.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				recommendEnabled = !recommendEnabled;
				if (recommendEnabled) {
					switchImage.setBackgroundResource(R.drawable.wb_tuijian_open);
				} else {
					switchImage.setBackgroundResource(R.drawable.wb_tuijian_close);
				}
			}
		});
	}

	/**
	 * Empty until onCreate copies in the sname extra.
	 */
	String siteName = "";
	/**
	 * The handler is created with the activity, so its messages are handled on the main thread,
	 * where touching views is allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (jsonData != null) {
					webView.loadUrl(jsonData.optString("url"));
				}
				break;
			case -1:
				loadingView.setVisibility(View.GONE);
				Toast.makeText(WeiboBangdingActivity.this, "绑定失败！", 1000).show();
				finish();
				break;
			default: // the nickname (10022) or an error (10002) after the sign-in
				new BangdingHandler(WeiboBangdingActivity.this).handleMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_bangding);
		url = getIntent().getStringExtra("url");
		siteName = getIntent().getStringExtra("sname");
		initViews();
		setListeners();
		// Must come after initViews, which assigns webView.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new BangdingWebViewClient(this));
		// The thread is started last, so the WebView and its client exist before any message 1
		// asks to load a page.
		new BindingUrlThread(this).start();
	}
}
