/*
 * Shows the settings screen. Rows open sub-screens, the back button or any key closes it, and the
 * clear row shows progress while CacheClearThread runs. onResume shows the stored text size as a
 * word.
 */
package com.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.setting.FeedBack;
import com.ellavel.setting.Shouchang;
import com.ellavel.setting.TextSize;
import com.ellavel.setting.Version;
import com.ellavel.weibo.WeiboGuanliActivity;
import com.utils.ToastHelper;
import com.utils.VibrateConfig;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.io.File;

public class SettingActivity extends Activity implements View.OnClickListener {
	String user = "";
	Intent intent;
	boolean flag = false;
	com.utils.AppUtils helper = null;
	Vibrator vibrator;
	SharedPreferences preferences;
	private AlertDialog dialog;
	ImageView backButton;

	public void clearup(View v) {

	}

	// Recursively deletes everything below the given directory.
	final void deleteDirectory(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory, so a missing cache
		// directory does nothing.
		if (files != null) {
			for (File file : dir.listFiles()) {
				// Sub-directories are emptied first because File.delete fails on a non-empty
				// directory. The top directory itself is kept.
				if (file.isDirectory()) {
					deleteDirectory(file.getAbsolutePath());
				}
				file.delete();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.setting_txt_size:
			intent = new Intent();
			intent.setClass(SettingActivity.this, TextSize.class);
			startActivity(intent);
			break;
		case R.id.setting_collect:
			intent = new Intent();
			intent.setClass(this, Shouchang.class);
			startActivity(intent);
			break;
		case R.id.setting_suggest:
			intent = new Intent();
			intent.setClass(SettingActivity.this, FeedBack.class);
			startActivity(intent);
			break;
		case R.id.set_back:
			finish();
			break;
		case R.id.setting_cancel:
			intent = new Intent();
			intent.setClass(SettingActivity.this, WeiboGuanliActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_version:
			intent = new Intent();
			intent.setClass(SettingActivity.this, Version.class);
			startActivity(intent);
			break;
		case R.id.setting_clear:
			// The progress dialog stays up until CacheClearThread has finished deleting and
			// dismisses it through ToastHelper.
			ToastHelper.showProgress(this, "正在删除数据...");
			new CacheClearThread(this).start();

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setting);
		preferences = getSharedPreferences("sharebind", Context.MODE_PRIVATE);
		PrefsStore.init(this);
		user = PrefsStore.getString("set_user");
		PrefsStore.init(this);

		backButton = (ImageView) findViewById(R.id.set_back);
		backButton.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press vibrates for VibrateConfig.duration, then dismisses the dialog if it is
		// showing or else finishes the screen. Returning false lets the key reach default handling
		// too.
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(VibrateConfig.duration);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			finish();
		}
		return false;

	}

	@Override
	protected void onResume() {
		// set_text values 1, 2 and 3 are shown as small, medium and large. Any other value leaves
		// the label's text as it was.
		int textSize = PrefsStore.getInt("set_text");
		TextView textView = (TextView) findViewById(R.id.textsize);
		switch (textSize) {
		case 1:
			textView.setText("小");
			break;
		case 2:
			textView.setText("中");
			break;
		case 3:
			textView.setText("大");
			break;

		}

		super.onResume();
	}

}
