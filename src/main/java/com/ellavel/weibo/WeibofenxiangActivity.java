/*
 * Lets the user share an article to one named account. The intent supplies article id, account
 * name, title, image URL and short link. The text box gets the short link, or the link is fetched
 * through handler, and labels are set per account. share checks the network and the binding, then
 * posts through one of two calls chosen by account name, or opens the bind page when unbound.
 * onResume refreshes the bound user name each time the screen returns.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.LoadCallback;
import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.seltaro.R;

public class WeibofenxiangActivity extends Activity implements LoadCallback {
	// 分享图标
	private ImageView shareIcon;
	private ImageView registIcon;
	private TextView signText;
	TextView loadingText;
	View loadingView = null;

	// 构建缓存
	private CacheDb cache;

	String title;

	private String regUrl = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";

	private TextView titleText;
	private TextView bindText;
	private boolean bindingEnabled = true;

	private String shortId;

	private String aid;
	private String shareName;
	private String linkUrl;
	private String imageUrl;
	EditText commentEdit;// 编辑框
	/**
	 * One listener serves both icons; onLoaded attaches it.
	 */
	private View.OnClickListener clickListener = new ShareClickListener(this);

	/**
	 * 分享信息
	 */
	Handler handler = new ShareHandler(this);

	/**
	 * Hides the loading overlay and opens the bind page at regUrl with uid and a fixed sname
	 * parameter, while the sname extra carries shareName.
	 */
	final void openBinding() {
		loadingView.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("url", regUrl + "&uid=" + uid + "&sname=" + "sina");
		intent.putExtra("sname", shareName);
		intent.setClass(this, WeiboBangdingActivity.class);
		startActivity(intent);
	}

	final void share() {
		// Null, empty or the literal string "null" all mean no image. A path not starting with
		// http gets the host prefix, so "/img/a.jpg" becomes that host followed by "/img/a.jpg".
		if (imageUrl == null || "".equals(imageUrl) || "null".equals(imageUrl))
			imageUrl = null;
		else {
			if (!imageUrl.startsWith("http"))
				imageUrl = "http://kls.cms.publisher.example" + imageUrl;
		}
		if (!ToastHelper.isNetworkAvailable(this)) {
			ToastHelper.showToast(R.string.network_error);
			return;
		}
		// Only a bound account shows the overlay and posts. An unbound one opens binding with the
		// account name appended to WeiboApi.bindUrl.
		if (cache.isBound(shareName)) {
			loadingView.setVisibility(View.VISIBLE);

			if (shareName.equals("renren")) {// 人人网分享时从短链接内容中截取链接地址
				// A fetched short link is only in the text box; a text without a link shares none.
				String link = TextUtils.isEmpty(shortId) ? commentEdit.getText().toString() : shortId;
				linkUrl = link.indexOf("http://") < 0 ? "" : link.substring((link.indexOf("http://")));
				try {
					WeiboApi.share(shareName, commentEdit.getText().toString(),
							imageUrl, linkUrl, title, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					WeiboApi.shareWithMessage(shareName,
							commentEdit.getText().toString(), imageUrl, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("url", WeiboApi.bindUrl + "&sname=" + shareName);
			intent.putExtra("sname", shareName);
			intent.setClass(this, WeiboBangdingActivity.class);
			startActivity(intent);
		}
	}

	public void initViews() {
		shareIcon = (ImageView) findViewById(R.id.content_share);
		registIcon = (ImageView) findViewById(R.id.content_regist);
		titleText = (TextView) findViewById(R.id.wb_share_title);
		bindText = (TextView) findViewById(R.id.wb_bind_text);
		signText = (TextView) findViewById(R.id.weibo_zc_t);
		loadingText = (TextView) findViewById(R.id.load_text);
		loadingView = findViewById(R.id.loading);
		commentEdit = (EditText) findViewById(R.id.wb_zhuanfa_conmment);
		// 获取短连接内容
		if (!TextUtils.isEmpty(shortId)) {
			commentEdit.setText(shortId);
		} else {
			try {
				loadingText.setText("正在加载文章信息");
				loadingView.setVisibility(View.VISIBLE);
				WeiboApi.loadShortUrl(aid, handler);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onLoaded(String titleTemplate) {
		commentEdit.setText(shortId);
		shareIcon.setOnClickListener(clickListener);
		registIcon.setOnClickListener(clickListener);
		if (shareName.equals("sina")) {
			// Only this branch changes the title.
			signText.setText(R.string.weibo_sina_zc_t);
			titleText.setText("分享到微博");
		} else if (shareName.equals("qq")) {
			registIcon.setVisibility(View.INVISIBLE);
			signText.setVisibility(View.INVISIBLE);
		} else if (shareName.equals("163")) {
			signText.setText(R.string.weibo_163_zc_t);
		} else if (shareName.equals("sohu")) {
			signText.setText(R.string.weibo_sohu_zc_t);
		} else {
			registIcon.setVisibility(View.INVISIBLE);
			signText.setVisibility(View.INVISIBLE);
		}
	}

	public void setupLoadingView() {
		loadingView.setOnClickListener(new LoadingClickListener(this));

	}

	private String uid = "";

	// 根据绑定状态显示用户名
	public void updateBindText() {
		// Shows the cached user name only when mark is exactly "true", comparing in an order that
		// tolerates a null mark. Because onResume calls it, it reflects binding done on another
		// screen.
		WeiboUserInfor infor = cache.getUserInfo(shareName);
		if ("true".equals(infor.mark)) {
			bindText.setText(infor.username);
		} else {
			bindText.setText(R.string.weibo_bind_text_false);
		}
	}

	public void myFinish(View id) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aritcle_share);
		// 构建缓存
		cache = CacheDb.getInstance();
		// Any extra may be absent; shortId decides in initViews whether a network fetch is needed.
		aid = getIntent().getStringExtra("aid");
		shareName = getIntent().getStringExtra("sname");
		title = getIntent().getStringExtra("title");
		imageUrl = getIntent().getStringExtra("shareURL");
		shortId = getIntent().getStringExtra("shortID");
		// initViews must come before onLoaded, which uses the views it binds.
		initViews();
		onLoaded("");
		setupLoadingView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 确定按键退出,Back按键
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		updateBindText();
		super.onResume();
	}

}
