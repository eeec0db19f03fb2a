/*
 * Saves the nickname fetched for WeiboInfoActivity's site. For code 3, msg.obj is read as a
 * JSONObject and its "name" value is stored in activity.cache under activity.sname. A missing name
 * is only printed, and any other code is ignored.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InfoNameHandler完成用户昵称与缓存的接口操作
 *
 */
 class InfoNameHandler extends Handler {
     final WeiboInfoActivity activity;

	 /**
	  * InfoNameHandler构造函数
	  * @param activity  该类所依附的Activity,即WeiboInfoActivity
	  */
	 InfoNameHandler(WeiboInfoActivity activity) {
		this.activity = activity;
	}
	 
	 /**
	  * 取到用户名后保存到缓存中
	  */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: // 取到用户名
			try {
				JSONObject json = (JSONObject) msg.obj;
				String username = json.getString("name");
				activity.cache.saveUserName(activity.sname, username);
			} catch (JSONException e) {
			   e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}	

}
