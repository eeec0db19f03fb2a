/*
 * Forwards clicks on the footer view to its callback, which must be set before any click.
 */
package com.ellavel.picturewall;

import android.view.View;

class FooterClickListener implements View.OnClickListener{
	final FooterView footer;

	FooterClickListener(FooterView footerview) {
		footer = footerview;
	}

	@Override
	public void onClick(View v) {
		footer.callback.onFooterClick(v);
	}
}
