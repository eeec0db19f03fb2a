/*
 * Fetches the next page on a background thread and reports to the control's handler. A non-empty
 * page replaces the model's items, posts 480 so the list is rebuilt, and only then advances page.
 * A JSON error posts 16; any other failure posts 14.
 */
package com.ellavel.picturewall;

import com.ellavel.dao.ArticleDao;

import org.json.JSONException;

class LoadMoreThread extends Thread{
	final NetPictureModel model;

	LoadMoreThread(NetPictureModel model) {
		super();
		this.model = model;
	}

	@Override
	public void run() {
		try {
			String url = "http://picwall.example/api_v2.php?action=piclist&sa=";
			String cid =model. getCategory();
			model.data = ArticleDao.loadRemote(url, cid, model.page,
					model.getPageSize(), false);
			if ((model.data != null) && (model.data.list != null)
					&& (model.data.list.size() > 0)) {
				model.items.clear();
				model.items.addAll(model.data.list);
				model.handler.sendEmptyMessage(480);// 向handle发消息
				model.page=model.page+1;
			} 	
		} catch (Exception e) {
			e.printStackTrace(); 
			if(e instanceof JSONException){
				model.handler.sendEmptyMessage(16);
			}else{
				model.handler.sendEmptyMessage(14);
			}
		}
	}
}
