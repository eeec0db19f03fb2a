/*
 * Handles a tap on an account row's bind button, which WeiboAccountAdapter.getView tags with the
 * site name. For each of the five sites, the cached mark picks the action. "false" starts
 * WeiboBangdingActivity with the adapter's bindUrl plus userId and sname. "true" sends what 1
 * through messageHandler, then asks WeiboApi to unbind, with the reply going to
 * adapter.callbackHandler. Without a network only a toast is shown.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * BindClickListener类，当用户点击相应的图标时，打开相应的绑定，解除绑定的微博 
 *
 */
 class BindClickListener implements View.OnClickListener {
    final WeiboAccountAdapter adapter;

	/**
	 * BindClickListener的构造函数
	 * @param adapter  该类所依附的WeiboAccountAdapter的引用
	 */
	BindClickListener(WeiboAccountAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The network check comes first, so no mark is read and no activity or request is started
		// while offline.
		if (!ToastHelper.isNetworkAvailable(adapter.activity)) {
			ToastHelper.showToast(R.string.network_error);
		} else {
			//获得被点击图标的站名标记
			String sname = String.valueOf(v.getTag());
			//判断是否为新浪微博
			if (sname.equals("sina")) {
				// getMark reads the cache on every click, so the action follows the currently
				// stored state even if the row has not been refreshed. A mark other than "true" or
				// "false" does nothing.
				String mark = adapter.getMark("sina");
				if (mark.equals("false")) {// 绑定新浪微博
					Intent intent = new Intent();
					// For example, with userId "42" the extra is bindUrl + "&uid=42&sname=sina".
					// The same pattern is used for every site below.
					intent.putExtra("url", adapter.bindUrl + "&uid=" + adapter.userId + "&sname=" + "sina");
					intent.putExtra("sname", "sina");
					intent.setClass(adapter.activity, WeiboBangdingActivity.class);
					adapter.activity.startActivity(intent);
				} else if (mark.equals("true")) {// 解除绑定新浪微博
					try {
						// what 1 goes out before the request. The hide message (what 2) is sent by
						// AdapterHandler when the unbind reply arrives. If unbind throws, the
						// exception is only printed.
						WeiboAccountAdapter.messageHandler.sendEmptyMessage(1);
						WeiboApi.unbind("sina", adapter.callbackHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//判断是否为腾讯微博
			if (sname.equals("qq")) {
				String mark = adapter.getMark("qq");
				if (mark.equals("false")) {// 绑定腾讯微博
					Intent intent = new Intent();
					intent.putExtra("url", adapter.bindUrl + "&uid=" + adapter.userId + "&sname=" + "qq");
					intent.putExtra("sname", "qq");
					intent.setClass(adapter.activity, WeiboBangdingActivity.class);
					adapter.activity.startActivity(intent);
				} else if(mark.equals("true")) {// 解除绑定腾讯微博
					try {
						WeiboAccountAdapter.messageHandler.sendEmptyMessage(1);
						WeiboApi.unbind("qq", adapter.callbackHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//判断是否为网易微博
			if (sname.equals("163")) {
				String mark = adapter.getMark("163");
				if (mark.equals("false")) {// 绑定网易微博
					Intent intent = new Intent();
					intent.putExtra("url", adapter.bindUrl + "&uid=" + adapter.userId + "&sname=" + "163");
					intent.putExtra("sname", "163");
					intent.setClass(adapter.activity, WeiboBangdingActivity.class);
					adapter.activity.startActivity(intent);
				} else if(mark.equals("true")) {// 解除绑定网易微博
					try {
						WeiboAccountAdapter.messageHandler.sendEmptyMessage(1);
						WeiboApi.unbind("163", adapter.callbackHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//判断是否为搜狐微博
			if (sname.equals("sohu")) {
				String mark = adapter.getMark("sohu");
				if (mark.equals("false")) {// 绑定搜狐微博
					Intent intent = new Intent();
					intent.putExtra("url", adapter.bindUrl + "&uid=" + adapter.userId + "&sname=" + "sohu");
					intent.putExtra("sname", "sohu");
					intent.setClass(adapter.activity, WeiboBangdingActivity.class);
					adapter.activity.startActivity(intent);
				} else if(mark.equals("true")) {// 解除绑定搜狐微博
					try {
						WeiboAccountAdapter.messageHandler.sendEmptyMessage(1);
						WeiboApi.unbind("sohu", adapter.callbackHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//判断是否为人人网
			if (sname.equals("renren")) {
				String mark = adapter.getMark("renren");
				if (mark.equals("false")) {// 绑定人人网
					Intent intent = new Intent();
					intent.putExtra("url", adapter.bindUrl + "&uid=" + adapter.userId + "&sname=" + "renren");
					intent.putExtra("sname", "renren");
					intent.setClass(adapter.activity, WeiboBangdingActivity.class);
					adapter.activity.startActivity(intent);
				} else if(mark.equals("true")) {// 解除绑定人人网
					try {
						WeiboAccountAdapter.messageHandler.sendEmptyMessage(1);
						WeiboApi.unbind("renren", adapter.callbackHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
