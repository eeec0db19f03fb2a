/*
 * Receives the nickname reply and error replies for WeiboBangdingActivity. A 10022 reply stores
 * the JSON on the activity, saves its "name" field as the nickname for the activity's siteName and
 * then closes the activity. A 10002 reply shows msg.obj as a toast.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BangdingActivity处理所涉及的handler相关的事物
 *
 */
class BangdingHandler extends Handler {
	final WeiboBangdingActivity activity;

	 /**
	  * 构建函数
	  * @param activity	该BangdingHandler所操作的WeiboBangdingActivity
	  */
	 BangdingHandler(WeiboBangdingActivity activity) {
		this.activity = activity;
	}
	 
	 /**
	  * BangdingHandler对任务的传递相关处理
	  */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10022: // 绑定
			activity.jsonData = (JSONObject) msg.obj;
			try {
				// If "name" is missing, the JSONException is only printed and the stored nickname
				// is left unchanged. The success toast and finish still run.
				String userName = activity.jsonData.getString("name");
				activity.cacheManager.saveUserName(activity.siteName, userName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ToastHelper.showToast("绑定成功");
			activity.finish();
			break;
		case 10002: // 显示错误信息
			ToastHelper.showToast(msg.obj.toString());
			break;

		default:
			break;
		}

	}
}
