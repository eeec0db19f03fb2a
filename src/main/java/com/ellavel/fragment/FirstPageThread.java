/*
 * Loads a tab's first page for DrawListActivity on a worker thread, in two stages. First it reads
 * cached picture items for the current category and page; if there are any, it posts resetData and
 * sends message 1. Then it fetches page 0 from the server and, if the category is unchanged, drops
 * the adapter and sends message 1 again. JSON errors send 10004 and other errors send 4.
 */
package com.ellavel.fragment;

import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;

import org.json.JSONException;

class FirstPageThread extends Thread {

	final DrawListActivity owner;
	String requestSa;

	FirstPageThread(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void run() {
		// Captured before any fetch so a category switch during the request can be detected
		// afterwards.
		requestSa = owner.category;
		try {
			owner.data = ArticleDao.loadCachedByCid(
					"http://api.example/api_v2.php?action=piclist&sa=",
					owner.category, owner.page, 16, "listitempic", PicItem.class);
			if (owner.data != null && owner.data.list != null
					&& owner.data.list.size() > 0) {
				// The adapter's items are swapped on the UI thread, which reads them.
				owner.handler.post(new Runnable() {
					public void run() {
						owner.resetData(); // 缓存加载完毕，重置界面
					}
				});
				owner.handler.sendEmptyMessage(1);
			}
			owner.data = ArticleDao.loadRemote(
					"http://api.example/api_v2.php?action=piclist&sa="
					,owner.category
					, 0
					, 16
					, true);
			if (owner.data != null && owner.data.list != null&& owner.data.list != null
					&& owner.data.list.size() > 0) {
				if (owner.category.equals(requestSa)) {
					owner.adapter = null;
					owner.handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof JSONException){
				owner.handler.sendEmptyMessage(10004);
			}else{
				owner.handler.sendEmptyMessage(4);
			}
		}
	}
	
}
