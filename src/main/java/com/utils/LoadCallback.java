package com.utils;

/**
 * Told when a screen's data has loaded.
 */
public interface LoadCallback {
	void onLoaded(String result);
}
