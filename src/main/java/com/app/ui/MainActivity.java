/*
 * Runs the main screen with five tab buttons; dothings keeps one fragment at a time in
 * R.id.content, highlights the chosen tab and creates each tab's fragment the first time it is
 * chosen, then reuses it. onCreate sets up CacheDb and PrefsStore, publishes a thumbnail cache as
 * ShareApplication.cache, creates the user record if there is none, starts a version check,
 * selects the first tab, shows a popup ad, clears old data and opens an app-time session together
 * with AppTimeStatisticsService. Back opens an exit dialog, and onDestroy closes the session,
 * stops the service and kills the process.
 */
package com.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ellavel.ads.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.apptime.SessionRecord;
import com.ellavel.fragment.ListFragment;
import com.ellavel.picturewall.FooterView;
import com.ellavel.picturewall.NetPictureModel;
import com.ellavel.picturewall.PictureControl;
import com.ellavel.picturewall.PictureWallAdapter;
import com.utils.AppInfo;
import com.utils.cache.CacheDb;
import com.utils.cache.CacheFactory;
import com.utils.cache.CacheParams;
import com.utils.cache.ImageCacheImpl;
import com.utils.cache.PrefsStore;
import com.seltaro.R;
import com.seltaro.fragment.AcListFragment;
import com.seltaro.fragment.BigListFragment;
import com.seltaro.fragment.WeiListFragment;
import com.seltaro.fragment.WeiboListFragment;

import java.util.Date;

public class MainActivity extends FragmentActivity {
	private CacheDb database;
	/**
	 * Set in onCreate before the first dothings call; only the picture tab fetches it again.
	 */
	FragmentManager fragmentManager = null;
	FragmentTransaction transaction = null;
	ListFragment bigHistoryFragment;
	ListFragment microHistoryFragment;
	ListFragment weiboFragment;
	ListFragment actionFragment;
	PictureControl pictureControl;
	/**
	 * The only fragment currently added to R.id.content; each switch removes it and adds the new
	 * one in the same transaction.
	 */
	Fragment currentFragment;
	Handler handler = new Handler();
	ImageView currentTab = null;
	/* 缓存类定义 */
	ImageCacheImpl thumbnailCache;
	private int thumbnailSize;
	private Date startTime;
	public SessionRecord appTimeStats;
	private void initData() {
		new VersionCheckThread(this).start();
	}

	/**
	 * A tap on the tab already selected returns early. Example: moving from tab 1 to tab 3 resets
	 * tab 1's background, highlights tab 3, removes bigHistoryFragment and adds pictureControl,
	 * while bigHistoryFragment stays in its field for reuse.
	 */
	public void dothings(View view) {
		if (currentTab != null) {
			if (currentTab.getId() == view.getId()) {
				return;
			}
			// Every listed case sets the same background, so the previous tab always reverts; an
			// id outside these five keeps its background.
			switch (currentTab.getId()) {
			case R.id.main_part1:
				currentTab.setBackgroundResource(R.drawable.main_part_btn);
				break;
			case R.id.main_part2:
				currentTab.setBackgroundResource(R.drawable.main_part_btn);
				break;
			case R.id.main_part3:
				currentTab.setBackgroundResource(R.drawable.main_part_btn);
				break;
			case R.id.main_part4:
				currentTab.setBackgroundResource(R.drawable.main_part_btn);
				break;
			case R.id.main_part5:
				currentTab.setBackgroundResource(R.drawable.main_part_btn);
				break;
			}
		}
		// The view must be an ImageView, or this cast throws.
		currentTab = (ImageView) view;
		switch (view.getId()) {
		case R.id.main_part1: // 大历史
			currentTab.setBackgroundResource(R.drawable.main_part_s);
			transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}
			// fragment数据初始化
			if (bigHistoryFragment == null) {
				bigHistoryFragment = BigListFragment.newInstance("bighistory");
			}
			currentFragment = bigHistoryFragment;
			transaction.add(R.id.content, currentFragment);
			transaction.commit();
			break;
		case R.id.main_part2: // 微历史
			currentTab.setBackgroundResource(R.drawable.main_part_s);
			transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}
			// fragment数据初始化
			if (microHistoryFragment == null) {
				microHistoryFragment = WeiListFragment.newInstance("microhistory");
			}
			currentFragment = microHistoryFragment;
			transaction.add(R.id.content, currentFragment);
			transaction.commit();
			break;
		case R.id.main_part3: // 图片库
			currentTab.setBackgroundResource(R.drawable.main_part_s);
			fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			// The picture wall and its adapter and footer are built only once, on the first visit
			// to this tab.
			if (pictureControl == null) {
				PictureWallAdapter adapter = new PictureWallAdapter(
						R.layout.picturewall_list_item, this);
				FooterView footerView = new FooterView(R.layout.footer,
						MainActivity.this);
				pictureControl = PictureControl.create(new NetPictureModel(
						adapter, footerView));
			}
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}
			currentFragment = pictureControl;
			transaction.add(R.id.content, currentFragment);
			transaction.commit();

			break;
		case R.id.main_part4: // 微博
			currentTab.setBackgroundResource(R.drawable.main_part_s);
			transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}

			// fragment数据初始化
			if (weiboFragment == null) {
				weiboFragment = WeiboListFragment.newInstance("1234567890");
			}
			currentFragment = weiboFragment;

			transaction.add(R.id.content, currentFragment);
			transaction.commit();
			break;
		case R.id.main_part5: // 活动
			currentTab.setBackgroundResource(R.drawable.main_part_s);
			transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}
			// fragment数据初始化
			if (actionFragment == null) {
				actionFragment = AcListFragment.newInstance("action");
			}
			currentFragment = actionFragment;
			transaction.add(R.id.content, currentFragment);
			transaction.commit();

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The database and PrefsStore must be ready before the cache setup, the user check and the
		// first tab below use them.
		database = CacheDb.getInstance();
		PrefsStore.init(MainActivity.this);
		setContentView(R.layout.main);
		AppInfo.currentTime = ShareApplication.dateFormat.format(new Date());
		
		CacheParams cacheParams = new CacheParams("images");
		thumbnailSize = getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		thumbnailCache = new ImageCacheImpl(this, thumbnailSize);
		thumbnailCache.setDiskCache(CacheFactory.build(this, cacheParams));
		// Publishes this thumbnail cache through ShareApplication for other code to share.
		ShareApplication.cache = thumbnailCache;
		//初始化用户设置数据结构
		if (database.getUser() == null) {
			// Creates the user settings record only when none exists.
			database.initUser();
		}
		fragmentManager = getSupportFragmentManager();
		//版本更新等信息初始化
		initData();
		// Selects the first tab on launch; this needs fragmentManager, set two lines above.
		dothings(findViewById(R.id.main_part1));
		//弹窗接口调用
		new AdManager().showPopupAd(this, 2, 2, "");
		
		// A failure clearing old data is printed and does not stop startup.
		try {
			database.clearOld();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//活跃度等数据分析
		startTime = new Date();
		// Opens an "app" session from startTime; onPause closes it with "1" and onDestroy with
		// "0".
		appTimeStats = new SessionRecord(startTime, "app", "0","0");
		startService(new Intent(this, AppTimeStatisticsService.class));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appTimeStats.updateEnd(startTime, new Date(), "0");
		stopService(new Intent(this, AppTimeStatisticsService.class));
		// Killing the process after stopping the service also discards static state such as
		// ImageDetailActivity's shared bitmap cache.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and the dialog's listeners decide what follows;
		// every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.exit)
					.setMessage(R.string.exit_message)
					.setPositiveButton(R.string.done,
							new ExitClickListener(this))
					.setNegativeButton(R.string.cancel,
							new DismissClickListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		appTimeStats.updateEnd(startTime, new Date(), "1");
	}
	public void setting(View v) {
		// Opens SettingActivity on top of this screen.
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
	}
}
