package com.ellavel.fragment;

import com.utils.Urls;

import org.json.JSONException;

class InitialLoadThread extends Thread {
	final ListFragment listFragment;
	String lastKey;

	InitialLoadThread(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void run() {
		// The part id is saved so a network result that arrives after a tab switch is dropped.
		lastKey = listFragment.currentPartId;

		try {
			// Whatever loadPage returns for page 0 is shown first, then replaced by the network
			// result.
			listFragment.data = listFragment.loadPage(listFragment.currentPartId,
					0, listFragment.pageSize);
			if (listFragment.data != null && listFragment.data.list != null && listFragment.data.list.size() > 0) {
				// The adapter's items are swapped on the UI thread, which reads them.
				listFragment.handler.post(new Runnable() {
					public void run() {
						listFragment.resetData();
					}
				});
				listFragment.handler.sendEmptyMessage(1);
			}
			listFragment.data = listFragment.loadPageFromNet(Urls.listUrl, listFragment.currentPartId, 0,
					listFragment.pageSize, true, listFragment.partType);

			// An empty page is shown too: a list with no rows yet (an article's comments) still
			// gets its adapter, its total and the loading view hidden.
			if (listFragment.data != null && listFragment.data.list != null  && listFragment.data.list != null) {
				// When the tab changed during the request the result is discarded and
				// onDataReceived is skipped.
				if (!listFragment.currentPartId.equals(lastKey)) // 当前条目发
																		// 生变化
					return;
				listFragment.adapter = null;
				listFragment.handler.sendEmptyMessage(1);
			}
			listFragment.onDataReceived(listFragment.data);
		} catch (Exception e) { // 报错则发消息提醒
			e.printStackTrace();

			// A JSONException shows the no-data message (10004); any other failure is treated as a
			// network error (4).
			if (e instanceof JSONException) {
				listFragment.handler.sendEmptyMessage(10004);
			} else {
				listFragment.handler.sendEmptyMessage(4);// 没网
			}
		}
	}
}
