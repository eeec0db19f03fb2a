package com.ellavel.picturewall;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seltaro.R;

/**
 * Maps message codes posted by the model threads to control actions: 480 refreshes, 15 updates the
 * list, 14 shows the network-error toast, 16 and 17 the no-data toast. Any other code is ignored.
 */
class ControlHandler extends Handler{
	final PictureControl control;

	ControlHandler(PictureControl control) {
		super();
		this.control = control;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 480:
			control.refresh();
			break;
		case 15:
			control.updateList();
			break;
		case 14:
			Toast.makeText(control.getActivity(), control.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			break;
		case 16:
		case 17:
			Toast.makeText(control.getActivity(), control.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
