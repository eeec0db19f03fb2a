/*
 * Handles the reply to an unbind request made from WeiboAccountAdapter, and runs on the thread
 * that owns the handler. On success it marks the site named in msg.obj as unbound in the cache and
 * clears its nickname. It then sends what 2 through the static messageHandler and rebuilds the
 * adapter's rows from the cache.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;

/**
 * AdapterHandler类主要完成对解绑任务的响应
 *
 */
class AdapterHandler extends Handler {
	final WeiboAccountAdapter adapter;

	/**
	 * AdapterHandler的构造函数
	 * @param adapter 该Handler所操作的WeiboAccountAdapter
	 */
	AdapterHandler(WeiboAccountAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Handler消息处理函数
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
		{// 成功解除微博绑定
			// msg.obj carries the site name. String.valueOf turns a null obj into "null", which
			// matches none of the names below, so only setBindState runs for that text.
			String sname = String.valueOf(msg.obj);
			adapter.cacheManager.setBindState(sname, "false", "null");
			// Only the five known site names get their saved nickname reset to a single space. Any
			// other name keeps its nickname.
			if (sname.equals("sina")) {
			    adapter.cacheManager.saveUserName("sina"," ");
			} else if (sname.equals("qq")) {
			    adapter.cacheManager.saveUserName("qq"," ");
			} else if (sname.equals("renren")) {
				adapter.cacheManager.saveUserName("renren"," ");
			} else if (sname.equals("163")){
				adapter.cacheManager.saveUserName("163"," ");
			} else if (sname.equals("sohu")){
				adapter.cacheManager.saveUserName("sohu"," ");
			}
			WeiboAccountAdapter.messageHandler.sendEmptyMessage(2);
			ToastHelper.showToast("解除绑定成功");
			// refresh re-reads the cache, so it has to run after setBindState and saveUserName for
			// the row to show the new state.
			adapter.refresh();
			break;
		}
		// 10002 (refused) and 10001 hide the progress as well. 10022 only refreshes.
		case 10002:
		case 10001:
			adapter.refresh();
			WeiboAccountAdapter.messageHandler.sendEmptyMessage(2);
			break;
		case 10022:
			adapter.refresh();
			break;
		default:
			break;
		}
	}
	
}
