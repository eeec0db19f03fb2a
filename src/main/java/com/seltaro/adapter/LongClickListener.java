package com.seltaro.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before removing a favourite record.
 */
class LongClickListener implements View.OnLongClickListener {
	 final PicListAdapter adapter;

	  LongClickListener(PicListAdapter adapter) {
	    this.adapter = adapter;
	  }

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.activity)
		.setMessage("您确定要删除本条记录吗？")
		.setTitle("收藏删除")
		.setNegativeButton("取消", null)
		.setPositiveButton("确定",
				new DeleteConfirmListener(this,v));
		dialog.show();
		// Consumed, so lifting the finger does not also open the item under the dialog.
		return true;
	}
}
