/*
 * Loads the first page in two steps on a background thread: the cached copy is shown first, then
 * page 0 from the network replaces it. Each non-empty result replaces the model's items and posts
 * 480 so the list is rebuilt. A JSON error posts 17; any other failure posts 14.
 */
package com.ellavel.picturewall;

import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Data;
import com.ellavel.entity.PicItem;

import org.json.JSONException;

class RefreshThread extends Thread {
	final NetPictureModel model;

	RefreshThread(NetPictureModel model) {
		super();
		this.model = model;
	}

	@Override
	public void run() {
		try {
			model.data = ArticleDao.loadCachedByCid("http://picwall.example/api_v2.php?action=piclist&sa=",
					model.getCategory(), model.page,
					model.getPageSize(), "listitempic", PicItem.class);
			if ((model.data != null) && (model.data.list != null)
					&& (model.data.list.size() > 0)) {
				model.items.clear();
				model.items.addAll(model.data.list);
				model.handler.sendEmptyMessage(480);// 向handle发消息
			}
			String url = "http://picwall.example/api_v2.php?action=piclist&sa=";

			String cid = model.getCategory();
			// Always page 0 here, and model.page is left unchanged; loadNextPage moves it to 1.
			int page = 0;
			Data data = ArticleDao.loadRemote(url, cid, page,
					model.getPageSize(), true);
			if ((data != null) && (data.list != null) && (data.list != null)
					&& (data.list.size() > 0)) {
				model.items.clear();
				model.items.addAll(data.list);
				model.handler.sendEmptyMessage(480);// 向handle发消息
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof JSONException){
				model.handler.sendEmptyMessage(17);
			}else{
				model.handler.sendEmptyMessage(14);
			}
		}
	}
}
