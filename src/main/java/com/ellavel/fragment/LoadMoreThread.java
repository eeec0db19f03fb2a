package com.ellavel.fragment;

import java.util.List;

import com.utils.Urls;

import org.json.JSONException;

/**
 * @ClassName: LoadMoreThread
 * @Description: TODO(加载更多线程启动)
 */
class LoadMoreThread extends Thread {

	final ListFragment listFragment;
	String lastKey;

	LoadMoreThread(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void run() {
		// The part id is saved so results for a tab the user has left are dropped.
		lastKey = listFragment.currentPartId;
		try {
			listFragment.data = listFragment.loadPage(listFragment.currentPartId,
					listFragment.page, listFragment.pageSize);
			List list = null;
			// A full page from loadPage is used as is (message 1 is sent below, once, with the page
			// advanced). A shorter result is kept in list and the page is fetched from the network.
			if (listFragment.data == null || listFragment.data.list.size() < listFragment.pageSize) {
				list = listFragment.data != null ? listFragment.data.list : null;
				listFragment.data = listFragment.loadPageFromNet(Urls.listUrl, listFragment.currentPartId,
						listFragment.page, listFragment.pageSize, false, listFragment.partType);			
			}

			if (listFragment.data != null && listFragment.data.list != null && listFragment.data.list.size() > 0) { 
				// The partial items are appended after the network items.
				if (list != null)
					listFragment.data.list.addAll(list);

				if (!listFragment.currentPartId.equals(lastKey)) // 当前条目发
																		// 生变化
					return;
				listFragment.handler.sendEmptyMessage(1);
				// The page number advances only after a non-empty result for the same part.
				listFragment.page++;
			}
			
			listFragment.onDataReceived(listFragment.data);
		} catch (Exception e) {
			// onPrepareData runs before the error message. A JSON error sends 2, which removes the
			// footer; anything else sends 4.
			listFragment.onPrepareData();
			e.printStackTrace();
			if (e instanceof JSONException) {
				listFragment.handler.sendEmptyMessage(2);
			} else {
				listFragment.handler.sendEmptyMessage(4);
			}
		}

	}
}
