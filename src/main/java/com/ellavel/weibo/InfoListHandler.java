/*
 * Hands each list loaded in the background to WeiboInfoActivity.onDataLoaded on the handler's
 * thread. msg.what is passed along unchanged as the second argument, and msg.obj must be a List or
 * null.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * InfoListHandler类完成与异步任务线程之间的数据接口的传递工作
 *
 */
 class InfoListHandler extends Handler {
	final WeiboInfoActivity activity;

	 /**
	  * InfoListHandler构造函数
	  * @param activity  该InfoListHandler所操作的WeiboInfoActivity的对象
	  */
	 InfoListHandler(WeiboInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 响应Handler传递过来的消息, 把数据交给WeiboInfoActivity处理
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		List listValues = (List) msg.obj;
		activity.onDataLoaded(listValues, msg.what);
	}

}
