/*
 * Loads pictures over the network. The first and next pages load on background threads, while
 * reload blocks its caller and is run by RefreshTask off the main thread. Results land in items,
 * and getItems hands them out split into rows of the adapter's column count. reload resets page to
 * 0 and clears the image memory cache before filling items.
 */
package com.ellavel.picturewall;

import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Data;

import java.util.ArrayList;

import org.json.JSONException;

public class NetPictureModel extends PictureModel{
	Handler handler;
	public  NetPictureModel(BasePictureAdapter pictureAdapter, FooterView footer) {
		super(pictureAdapter, footer);
	}
	ArrayList items = new ArrayList();
	Data data;
	private PictureControl control;
	
	private ArrayList groupItems(ArrayList itemList){
		return ListUtils.partition(itemList, super.getAdapter().getColumns());
	}

	/**
	 * attach must run before any load, since every result is posted to the control's handler taken
	 * here; PictureControl's constructor does this.
	 */
	@Override
	public void attach(PictureControl control) {
		super.attach(control);
		this.control = control;
		handler = this.control.getHandler();
	}
	
	@Override
	public ArrayList getItems() {
		return groupItems(items);
	}
	@Override
	public void loadFirstPage() {
		new RefreshThread(this).start();
	}
	@Override
	public void loadNextPage() {
		// Page 0 is what the first load shows, so the first next-page request asks for page 1.
		if(page==0){
			page=page+1;
		}
		new LoadMoreThread(this).start();
	}
	@Override
	public void reload() {
		try {
			page = 0;
			String url = "http://picwall.example/api_v2.php?action=piclist&sa=";
			String cid = getCategory();
			data = ArticleDao.loadRemote(url, cid, 0, getPageSize(), true);
			if ((data != null) && (data.list != null)
					&& (data.list.size() > 0)) {
				items.clear();
				ShareApplication.cache.memoryCache.clear();
				items.addAll(data.list);
				handler.sendEmptyMessage(480);// 向handle发消息
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof JSONException){
				handler.sendEmptyMessage(16);
			}else{
				handler.sendEmptyMessage(14);
			}
		}
	}

	public String getCategory() {
		return "eyewitness";
	}
}
