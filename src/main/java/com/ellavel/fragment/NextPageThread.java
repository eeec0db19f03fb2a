/*
 * Loads the next page of pictures for DrawListActivity on a worker thread. It reads the cached
 * page first. If there is none, or it holds fewer than 16 items, it fetches the same page remotely
 * and appends the cached items after the remote ones. Message 1 is sent and page advanced only
 * when the result is non-empty and the category has not changed since the request began.
 */
package com.ellavel.fragment;

import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;

import java.util.List;

import org.json.JSONException;

class NextPageThread extends Thread {
	final DrawListActivity owner;
	String requestSa;

	NextPageThread(DrawListActivity drawListActivity) {
		owner = drawListActivity;
	}

	@Override
	public void run() {
		requestSa = owner.category; // 获取请求时的栏目id，服务器返回时判断是否仍为当前栏目
		try {
			List tmpItems = null;
			owner.data = ArticleDao.loadCachedByCid(
						"http://api.example/api_v2.php?action=piclist&sa=",
						owner.category, owner.page, 16, "listitempic",
						PicItem.class);
			if (owner.data == null || owner.data.list.size() < 16) {
					if(owner.data != null) {
						tmpItems = owner.data.list;
					}
					owner.data = ArticleDao.loadRemote(
						"http://api.example/api_v2.php?action=piclist&sa=",
						owner.category, owner.page, 16, false);
			}
			if (owner.data != null && owner.data.list != null && owner.data.list.size() > 0) {
					if(tmpItems != null) {
						owner.data.list.addAll(tmpItems);
					}
					if (owner.category.equals(requestSa)) {
						owner.handler.sendEmptyMessage(1);
						owner.page++;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof JSONException) {
				owner.handler.sendEmptyMessage(2);
			}else {
				owner.handler.sendEmptyMessage(4);
			}
		}
	}
}
