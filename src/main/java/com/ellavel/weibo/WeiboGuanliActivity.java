/*
 * Account management screen: a list backed by WeiboAccountAdapter, which receives the activity's
 * GuanliHandler. onCreate builds the title bar, the list and the loading overlay. onResume calls
 * adapter.refresh, so the list reloads each time the screen comes to the foreground, including the
 * first time it is shown.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.cache.PrefsStore;
import com.seltaro.R;

public class WeiboGuanliActivity extends Activity {
	private ListView listView;
	View loadingView;
	private WeiboAccountAdapter adapter;
	private String userId;
	static String sinaBindUrl = "http://push.cms.example/wb/bind_v2.php?pid=10056&cid=3";
	static String renrenBindUrl = "http://push.cms.example/wb/renren/bind_v2.php";// 人人网绑定URL
	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.common_title_text);
		textView.setText(R.string.setting_list_zhanghaoguanli);
		ImageView backBtn = (ImageView) findViewById(R.id.common_title_left_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * The handler is created as a field initializer, so it already exists when onCreate passes it
	 * to the adapter.
	 */
	Handler handler = new GuanliHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_weiboguanli);
		initTitleBar();
		listView = (ListView) findViewById(R.id.weiboguanli_list);
		loadingView = findViewById(R.id.vb_guanli_loading);
		// The user id is read from the set_user preference.
		userId = PrefsStore.getString("set_user");
		adapter = new WeiboAccountAdapter(this, handler);
		listView.setAdapter(adapter);
		// Setting a listener that does nothing lets the loading overlay absorb taps.
		loadingView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume always runs after onCreate, so the adapter is already assigned here.
		adapter.refresh();
		
	}

}
