/*
 * Runs the model's blocking reload off the main thread, then ends the pull-to-refresh.
 */
package com.ellavel.picturewall;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, String[]> {

	final PictureWallAdapter adapter;

	RefreshTask(PictureWallAdapter pictureWallAdapter) {
		this.adapter = pictureWallAdapter;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// With the list adapter dropped, the next refresh message creates and sets a new one.
		adapter.control.wallAdapter = null;
		if(adapter.model!=null){
			adapter.model.reload();
		}
		return new String[] {};
	}

	@Override
	protected void onPostExecute(String[] result) {
		adapter.listView.onRefreshComplete();

		super.onPostExecute(result);
	}
}
