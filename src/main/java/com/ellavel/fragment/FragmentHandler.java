/*
 * Dispatches the integer codes sent by the fragment's load threads and tasks as UI changes on the
 * shared ListFragment fields. It runs on the thread of the Looper it is bound to. Code 1 shows
 * loaded data and 2 drops the footer. Codes 4 and 10004 report network and data errors. Code 10005
 * puts a downloaded image into the row tagged with its URL, and 6 restores the footer.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;
import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * @ClassName: FragmentHandler
 * @Description: TODO(处理线程发回的消息)
 */
class FragmentHandler extends Handler {
	final ListFragment listFragment;

	FragmentHandler(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden first for every code; case 4 may show it again when the list is empty.
		listFragment.loadingView.setVisibility(View.GONE);

		// 处理接到的信息
		switch (msg.what) {
		case 1:
			listFragment.onDataLoaded();
			break;
		case 2:
			// Removes the footer only when one is attached, so a repeated message 2 does not try
			// to remove it a second time.
			if(listFragment.listView != null && listFragment.footerView!=null && listFragment.listView.getFooterViewsCount()>0)
			listFragment.listView.removeFooterView(listFragment.footerView);
			listFragment.postUpdate();

			break;
		case 4:
			ToastHelper.show(R.string.network_error);
			// With nothing listed yet the loading view stays up, its text offering a retry.
			if (listFragment.adapter == null || listFragment.adapter.getCount() == 0) {
				listFragment.loadingView.setVisibility(View.VISIBLE);
				listFragment.processBar.setVisibility(View.GONE);
				listFragment.loadingText.setText(R.string.loadAgain);
				listFragment.loadingText.setClickable(true);
			}
			// A failed load more may be tried again.
			listFragment.loaded = true;
			listFragment.postUpdate();
			break;
		case 10004:
			ToastHelper.show(R.string.no_data);
			listFragment.postUpdate();
			break;
		case 10005:
			DataTransport dt = (DataTransport) msg.obj;
			// Finds the row image by its tag, which must equal the URL in the DataTransport; when
			// no view carries that tag the drawable is dropped.
			View image = listFragment.listView.findViewWithTag(dt.url);
			if (image != null) {
				((ImageView) image).setImageDrawable(dt.drawable);
				image.setVisibility(View.VISIBLE);
				if (listFragment.adapter!= null)
					listFragment.adapter.notifyDataSetChanged();
			}
			break;
		case 6:
			// Adds the footer only when none is attached, the counterpart of case 2.
			if(listFragment.listView != null && listFragment.footerView!=null && listFragment.listView.getFooterViewsCount()==0)
			listFragment.listView.addFooterView(listFragment.footerView);
		break;
		}
	}
}
