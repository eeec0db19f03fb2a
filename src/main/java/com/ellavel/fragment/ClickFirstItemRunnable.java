/*
 * Taps the drawing list's selected tab, which loadParts set to the first tab, by passing that view
 * to the tab click listener it reaches through the images builder.
 */
package com.ellavel.fragment;

class ClickFirstItemRunnable implements Runnable {
	final SecondImagesBuilder owner;

	ClickFirstItemRunnable(SecondImagesBuilder secondImagesBuilder) {
		owner = secondImagesBuilder;
	}

	@Override
	public void run() {
		owner.owner.tabClickListener.onClick(owner.owner.selectedView);

	}
}
