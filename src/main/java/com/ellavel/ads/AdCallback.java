package com.ellavel.ads;

import android.view.View;

/**
 * Receives the list header ad: shown as a row, and removed once clicked.
 */
public interface AdCallback {
	void addAd(View ad);

	void removeAd();
}
