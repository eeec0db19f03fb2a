/*
 * Runnable bound to a WeiboListFragment, started by loadThumbnail when a thumbnail file is
 * missing.
 */
package com.seltaro.fragment;

class ImageFetchTask implements Runnable {
    ImageFetchTask(WeiboListFragment weiboListFragment) {
		fragment=weiboListFragment;
	}

	final WeiboListFragment fragment;

	@Override
    public void run() {
    }
}
