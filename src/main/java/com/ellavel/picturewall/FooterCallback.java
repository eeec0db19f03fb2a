/*
 * Receives clicks on the footer view, used to request the next page.
 */
package com.ellavel.picturewall;

import android.view.View;

public interface FooterCallback {
	public void onFooterClick(View v);
}
