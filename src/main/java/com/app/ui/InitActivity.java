/*
 * Serves as the startup screen: it goes full-screen with no title bar, stores the display width
 * and height in PrefsStore and ShareApplication, sets AppInfo.currentTime, runs StartupHelper.init
 * and then starts InitTask on a new thread. When any activity started from here returns a result,
 * this one finishes, whatever the request or result code.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.utils.AppInfo;
import com.utils.StartupHelper;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InitActivity extends Activity {
    Data data = null;
    // 缓存转换初始化.
    CacheDb database = CacheDb.getInstance();
    // 事件绑定
    Handler handler = new InitHandler(this);

    public void startLoading() {
        // 事件跳转部分
        new Thread(new InitTask(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both window changes come before super.onCreate and setContentView, as window features
        // must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 缓存转换初始化.
        PrefsStore.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_ui);

        Display display = getWindowManager().getDefaultDisplay();
        ShareApplication.display = display;
        // Width and height are the display's current pixel size, so they follow the orientation at
        // launch.
        PrefsStore.put(PrefsStore.screenWidthKey, display.getWidth());
        PrefsStore.put(PrefsStore.screenHeightKey, display.getHeight());
        // 缓存转换初始化.
        PrefsStore.init(this);
        // "HH" is the 24-hour clock, so 13:00 formats as "13".
        AppInfo.currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        // Runs on the main thread before the loading thread starts.
        StartupHelper.init();
        startLoading();
    }

}
