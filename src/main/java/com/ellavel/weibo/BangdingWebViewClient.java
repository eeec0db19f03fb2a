/*
 * Drives the bind page in WeiboBangdingActivity by watching each URL the WebView starts to load. A
 * cancel URL closes the activity. A success URL clears the WebView, shows a local success page and
 * stores the bind state with the value after the last "=". For sina and qq it also asks WeiboApi
 * for the nickname, whose reply goes to activity.handler. The loading view is shown when a link is
 * followed and hidden when a page finishes.
 */
package com.ellavel.weibo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * BangdingWebViewClient 是绑定页面所用的WebViewClient
 *
 */
class BangdingWebViewClient extends WebViewClient {

	final WeiboBangdingActivity activity;

	 /**
	  * 构造函数
	  * @param activity	该BangdingWebViewClient所操作的WeiboBangdingActivity
	  */
	 BangdingWebViewClient(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
	 
	 /**
	  * 页面加载结束后隐藏进度
	  */
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	 
	 /**
	  * 绑定开始执行后的操作
	  */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith("http://weibo_bind_canceled")) { // 用户取消操作绑定授权
			activity.finish();
		} else {
			if (url.startsWith("http://weibo_binded/")) { // 绑定成功
				activity.webView.clearCache(true);
				activity.webView.clearHistory();
				ToastHelper.showToast(R.string.account_binding_success);
				activity.webView.loadUrl("file:///android_asset/bangdingsuccess.html");
				// 若是新浪或腾讯微博,获取当前用户昵称
				if (activity.siteName.equals("sina") || activity.siteName.equals("qq")) {
					try {
						// The credential is whatever follows the last "=" in the URL, so
						// "...&token=abc" gives "abc". A URL with no "=" gives lastIndexOf -1, so
						// the whole URL is used.
						WeiboApi.loadUserInfo(activity.siteName, url.substring(url.lastIndexOf("=") + 1), activity.handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 保存绑定状态
				activity.cacheManager.setBindState(activity.siteName, "true", url.substring(url.lastIndexOf("=") + 1));
				if (activity.recommendEnabled) {
					try {
						// The suggestion call is made only when recommendEnabled is set, and its
						// reply also goes to activity.handler.
						WeiboApi.sendSuggestion(activity.siteName, "1", "1.0.0", activity.handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// super.onPageStarted is skipped only for the cancel URL, where the activity is
			// already finishing.
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * SSL证书错误时取消加载
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
		// cancel stops the load instead of going on past the certificate error, so the bind page
		// never appears over a failed SSL check.
		if (handler != null) {
			handler.cancel();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 显示加载进度
		activity.loadingView.setVisibility(View.VISIBLE);
		return super.shouldOverrideUrlLoading(view, url);

	}
}
