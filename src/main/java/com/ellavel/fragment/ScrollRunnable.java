/*
 * Replays a click on the fragment's selected tab through tabClickListener, reaching the fragment
 * through the ImageLayoutRunnable that posted it.
 */
package com.ellavel.fragment;

class ScrollRunnable implements Runnable {
	final ImageLayoutRunnable imageLayoutTask;

	ScrollRunnable(ImageLayoutRunnable imageLayoutTask) {
		this.imageLayoutTask = imageLayoutTask;
	}

	@Override
	public void run() {
		// 模拟点击当前选中的栏目
		imageLayoutTask.listFragment.tabClickListener.onClick(imageLayoutTask.listFragment.selectedView);
	}
}
