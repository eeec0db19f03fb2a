/*
 * Updates the image detail screen from the load results that ImageListLoadThread posts. Success
 * hides the loading view and builds the pager. A network failure turns the loading text into a
 * retry prompt, and no data hides the loading view and shows a toast.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.utils.ToastHelper;
import com.seltaro.R;

class ImageDetailHandler extends Handler {
	final ImageDetailActivity activity;

	ImageDetailHandler(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		default:
			break;
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			activity.setupPager();
			break;
		case 4:
			// ImageReloadListener sets clickability, the progress bar and the text back to the
			// loading state.
			activity.loadingText.setClickable(true);
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingText.setText(activity.getResources().getString(R.string.loadAgain));
			Toast.makeText((activity),R.string.network_connection_exception, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 10004:
			activity.loadingView.setVisibility(View.GONE);
			ToastHelper.show(R.string.no_data);
			break;
		}
	}
}
