/*
 * Drives the article web view. Each image the page requests is mapped in activity.imageFiles and
 * cached on a thread. A finished page is saved through the loadhtml bridge when no cached copy
 * exists, then marked read. Tapping an image link opens a full-size popup.
 */
package com.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellavel.dao.ArticleDao;
import com.utils.FileUtils;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.io.File;

class ArticleWebViewClient extends WebViewClient {

	ArticleWebViewClient(ArticleActivity a) {
		activity = a;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// Each png or jpg request hides the loading view through message 1. It maps the url, with
		// its host prefix removed, to its file in the image cache, so that a saved page can later
		// point at the cached copies.
		if (url.endsWith("png") || url.endsWith("jpg")) {
			activity.mainHandler.sendEmptyMessage(1);
			final String imgName = FileUtils.fileName(url);
			activity.imageFiles.put(url.replace("http://api.example", ""), "file://"
					+ FileUtils.cacheDir + "image/" + imgName);
			new ImageCacheThread(this, imgName, url).start();
		}
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.mainHandler.sendEmptyMessage(1);
		// The bundled error page is neither saved nor marked read.
		if ("file:///android_asset/errorzh.html".equals(url)) {
		} else {
			super.onPageFinished(view, url);
			// The page's html is pulled out by JavaScript only when no file exists for this nid.
			// RefreshMenuListener deletes that file first, so a refresh saves a fresh copy.
			if (!new File(FileUtils.cacheDir + "html/" + activity.currentItem.nid + ".html").exists()) {
				activity.webView
						.loadUrl("javascript:window.loadhtml.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
			ArticleDao.markRead(activity.currentItem.nid);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.endsWith(".jpg") || url.endsWith(".png")) {
			final View popupView = LayoutInflater.from(activity).inflate(
					R.layout.article_bigimage, null);
			popupView.setOnClickListener(new PopupDismissListener(this));

			// Any popup still open is dismissed before a new one is made, so activity.popupWindow
			// holds at most one image popup.
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
				activity.popupWindow = null;
			}

			activity.popupWindow = new PopupWindow(popupView, PrefsStore
					.getInt(PrefsStore.WIDTH), PrefsStore.getInt(PrefsStore.HEIGHT));
			final ImageView imageView = (ImageView) popupView.findViewById(R.id.articl_big_image);
			final TextView imageInfo = (TextView) popupView.findViewById(R.id.image_info);
			ImageLoadHandler handler = new ImageLoadHandler(this, imageView,
					imageInfo);
			// The image is fetched on its own thread and handed to ImageLoadHandler, which fills
			// this popup's image and caption views.
			new ImageLoadThread(this, url, handler).start();

			// 设置标题
			imageInfo.setText(activity.pageTitle);
			activity.popupWindow.showAsDropDown(popupView);
		} else {
			// Only the three touch signal urls are swallowed here. Every other link returns false
			// and loads in the web view.
			return "ellavel:touch:start".equals(url)
					|| "ellavel:touch:move".equals(url)
					|| "ellavel:touch:end".equals(url);
		}
		return true;
	}

	final ArticleActivity activity;

}
