/*
 * Clears the cache database and deletes everything below the file cache directory. It then closes
 * the progress dialog that SettingActivity opened and shows a done toast.
 */
package com.app.ui;

import com.utils.FileUtils;
import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.seltaro.R;

class CacheClearThread extends Thread {

	CacheClearThread(SettingActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		CacheDb.getInstance().clear();
		activity.deleteDirectory(FileUtils.cacheDir);
		ToastHelper.dismissProgress();
		ToastHelper.showToast(R.string.setting_cleanup);
	}
	
	final SettingActivity activity;

}
