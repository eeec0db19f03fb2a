/*
 * Fragment that shows the picture wall. It owns the list view, the list adapter, the footer and a
 * handler, and wires the model and picture adapter to itself at construction. Loads run on other
 * threads and post codes to the handler, which calls refresh or updateList. Footer clicks ask the
 * model for the next page. The view tree is built on the first onCreateView and reused afterwards.
 */
package com.ellavel.picturewall;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seltaro.R;

public class PictureControl extends Fragment implements FooterCallback{
	private ListView listView;
	protected PictureModel model;
	/**
	 * Built in the field initializer, so it exists before the constructor's attach calls read it
	 * through getHandler.
	 */
	private ControlHandler handler = new ControlHandler(this);
	protected FooterView footer;
	private BasePictureAdapter adapter;
	protected WallListAdapter wallAdapter;
	private LinearLayout container;
	private View contentView;
	protected View loadingView;
	private LinearLayout rootLayout;

	public PictureControl(PictureModel pictureModel) {
		if (pictureModel == null) {
			throw new RuntimeException("pciture model can not be null");
		}
		this.model = pictureModel;
		this.footer = model.getFooter();
		this.adapter = model.getAdapter();
		// The adapter is attached first, then the model; the model's attach takes the handler it
		// will post results to.
		adapter.attach(this);
		model.attach(this);
	}

	private void addFooter() {
		// Adding only when no footer is present keeps it from being added twice.
		if (listView != null && (listView.getFooterViewsCount() == 0)
				&& footer.getView() != null) {
			listView.addFooterView(footer.getView());
		}
	}

	/**
	 * The first call creates the list adapter and sets it on the list, later calls clear it; both
	 * then fill it through updateList. Passing true hides the loading view.
	 */
	final void refresh() {
		// Null on first use and after RefreshTask drops the adapter, so a pull-to-refresh gets a
		// fresh adapter on the list.
		if (wallAdapter == null) {
			wallAdapter = new WallListAdapter(model);
			listView.setAdapter(wallAdapter);
		} else {
			wallAdapter.clear();
		}
		updateList();
		showLoading(true);
	}
	final void updateList() {
		// getItems returns rows, so the pictures are counted against the page size: a full page of
		// 10 keeps the footer, fewer remove it.
		if (ListUtils.flatten(model.getItems()).size() < model.getPageSize()) {
			removeFooter();
		} else {
			addFooter();
		}
		wallAdapter.setItems(model.getItems());
	}

	public static PictureControl create(PictureModel model) {
		return new PictureControl(model);
	}

	private void removeFooter() {
		if (listView != null && (listView.getFooterViewsCount() > 0)
				&& footer.getView() != null) {
			listView.removeFooterView(footer.getView());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			initView();
			rootLayout = new LinearLayout(getActivity());
			contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.picturewall_content, null);
			this.container = (LinearLayout) contentView
					.findViewById(R.id.container);
			loadingView = contentView.findViewById(R.id.loading);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			listView.setLayoutParams(params);
			this.container.addView(listView);
			rootLayout.addView(contentView);
		} else {
			// A view can have only one parent, so the saved content is detached from the old root
			// before it goes into a new one.
			rootLayout.removeAllViews();
			rootLayout = new LinearLayout(getActivity());
			rootLayout.addView(contentView);
		}
		return rootLayout;
	}

	public void initView() {
		listView = adapter.createListView();
		// Starts the first load; its results come back through the handler.
		model.loadFirstPage();
		footer.setCallback(this);
	}

	@Override
	public void onFooterClick(View v) {
		model.loadNextPage();
	}

	/**
	 * Hides the loading view when {@code b} is true, shows it otherwise.
	 */
	public void showLoading(boolean b) {
		if (b) {
			loadingView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (wallAdapter != null) {
			// Rebinding the rows re-reads each title's read state in PictureWallAdapter.getView.
			wallAdapter.notifyDataSetChanged();
		}
	}
	public Handler getHandler() {
		return handler;
	}

	public WallListAdapter getWallAdapter() {
		return wallAdapter;
	}
}
