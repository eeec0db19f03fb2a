/*
 * Loads up to panel.loadLimit favorite picture sets as PicItem rows from the listitempicfa cache
 * table off the UI thread and stores them in panel.data. It then signals the panel's handler with
 * 1 when rows were found, or 10004 when the result is empty or missing or the load threw.
 */
package com.ellavel.setting;

import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;

/**
 * 组图收藏加载数据线程
 * 
 */
class PicFavoritesLoadThread extends Thread {
	final PicFavoritesPanel panel;

	PicFavoritesLoadThread(PicFavoritesPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			// panel.data is written here and read on the handler's thread once the message
			// arrives, so the message must follow this assignment.
			panel.data = ArticleDao.loadCachedPage("listitempicfa", null, 0,panel.loadLimit,PicItem.class);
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
