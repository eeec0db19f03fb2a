/*
 * Click listener tied to a ListFragment whose onClick body is empty, so a click on its view
 * changes nothing.
 */
package com.ellavel.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ListFragment listFragment;
	EmptyClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {

	}
}
