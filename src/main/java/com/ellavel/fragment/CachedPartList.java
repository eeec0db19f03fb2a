/*
 * Snapshot of one tab's list state: its items, page, whether more pages exist and its footer
 * state. ListFragment.switchPart restores it without reloading.
 */
package com.ellavel.fragment;

import java.util.List;

class CachedPartList {
	List items;
	int page;
	int footerState;
	boolean hasMore;

	/**
	 * The argument order puts hasMore before footerState, unlike the field order.
	 */
	public CachedPartList(List items, int page, boolean hasMore,
			int footerState) {
		this.items = items;
		this.page = page;
		this.footerState = footerState;
		this.hasMore = hasMore;
	}
}
