/*
 * Shows one image full screen. It takes the path extra and loads it with the bmiddle_ prefix,
 * either from the file cache or through a download thread that reports back through handler. A
 * bitmap decoded from the cache is kept in the bitmap field, which the download button saves.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.utils.FileUtils;
import com.utils.ToastHelper;
import com.seltaro.R;

import java.io.File;
import java.io.IOException;

public class WeiboShowImageActivity extends Activity {

	public static boolean firstLaunch = true;

	ImageView imageView;
	String imagePath;
	Bitmap bitmap;

	DisplayMetrics metrics;

	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF lastPoint = new PointF();
	float scale = 1.0f;
	View progressBar = null;
	Handler handler = new ShowImageHandler(this);
	PointF midPoint = new PointF();
	float lastScale = 1.0f;

	/**
	 * A cached file is decoded on this thread and shown at once. Otherwise, or when it can't be read,
	 * a thread downloads it, and the view is tagged with the path to match the result.
	 */
	private void loadImage(String imagePath, String prefix) {
		// A null or empty path does nothing, so the progress bar stays as the layout shows it.
		if (!"".equals(imagePath) && imagePath != null) {
			String path = prefix + FileUtils.getFileName(imagePath);
			if (FileUtils.exists("image/" + path)) {

				try {
					bitmap = ((BitmapDrawable) FileUtils.readDrawable(path)).getBitmap();
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					showBitmap(bitmap);
					imageView.invalidate();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					// Unreadable: removed, so that the download below fetches it again
					new File(FileUtils.cacheDir + "image/" + path).delete();
				}
			}
			// 如果从缓存获取不到新建一个线程请求
			new Thread(new ShowImageTask(this, imagePath, prefix)).start();
			imageView.setTag(imagePath);
		}
	}

	public void showBitmap(Bitmap b) {
		imageView.setImageBitmap(b);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimageview);
		progressBar = findViewById(R.id.ProgressBar);
		progressBar.setOnClickListener(new EmptyImageClickListener(this));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imagePath = bundle.getString("path");
		}
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageView = (ImageView) findViewById(R.id.show_img);
		// Runs last, after imageView is bound, because a cache hit shows the bitmap at once.
		loadImage(imagePath, "bmiddle_");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showbigimage(View view) {
		switch (view.getId()) {
		case R.id.down_btn:
			// bitmap stays null until a decode succeeds, so pressing save before then only shows a
			// toast. Otherwise the image is saved under imagePath.
			if (bitmap == null)
				ToastHelper.showToast(R.string.draw_load_toast);
			else
				FileUtils.saveBitmap(bitmap, imagePath);
			break;
		}
	}
}
