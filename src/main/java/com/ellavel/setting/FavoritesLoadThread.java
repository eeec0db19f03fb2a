/*
 * Loads up to panel.loadLimit favorite articles from the listitemfa cache table off the UI thread
 * and stores them in panel.data. It then signals the panel's handler with 1 when rows were found,
 * or 10004 when the result is empty or missing or the load threw.
 */
package com.ellavel.setting;

import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Listitem;

/**
 * 收藏加载数据线程
 * 
 */
class FavoritesLoadThread extends Thread {
	final FavoritesPanel panel;

	FavoritesLoadThread(FavoritesPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			// panel.data is written here and read on the handler's thread after the message
			// arrives, so the message must follow this assignment.
			panel.data = ArticleDao.loadCachedPage("listitemfa", null, 0,panel.loadLimit,Listitem.class);
			if (panel.data != null && panel.data.list != null && panel.data.list.size()>0) {
				panel.handler.sendEmptyMessage(1);
			} else {
				panel.handler.sendEmptyMessage(10004);
			}
		} catch (Exception e) {
			e.printStackTrace();
			panel.handler.sendEmptyMessage(10004);
		}
	}
}
