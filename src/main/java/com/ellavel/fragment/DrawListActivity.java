/*
 * A fragment that shows a picture list split into tabs read from the local part_list cache.
 * onCreateView inflates the layout only once. The first time, initViews finds the views, wires the
 * listeners and calls loadParts, which builds one text tab per part and posts SecondImagesBuilder
 * to add the indicator images and then click the first tab. Loading runs off the UI thread:
 * FirstPageThread handles a tab's first page, NextPageThread handles later pages and RefreshTask
 * handles pull-to-refresh. These share category, page, data and adapter with the fragment and
 * signal back through handler.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.entity.Data;
import com.ellavel.entity.part;
import com.ellavel.view.PullToRefreshListView;
import com.utils.PartLoader;
import com.utils.cache.CacheDb;
import com.seltaro.R;
import com.seltaro.adapter.PicListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawListActivity extends Fragment implements PartLoader {
	public static Map cache = new HashMap();
	Activity activity;
	public String category;
	View selectedView;
	View secondContent;
	ColorStateList titleColors;
	TextView[] secondTexts;
	/**
	 * Bound to the looper of the thread that constructs the fragment; the worker threads post
	 * runnables and send messages through it.
	 */
	Handler handler = new Handler();
	/**
	 * Index of the page to request, where 0 is the first page; loadPart resets it, and
	 * NextPageThread advances it after each signalled load.
	 */
	public int page = 0;
	LinearLayout secondItems;
	ImageView[] secondImages;
	ImageView moveImage;
	LinearLayout moveItems;
	Data data;
	ListView listView;
	LinearLayout container;
	View loadingView;
	/**
	 * Starts false, so footer taps do nothing until a RefreshTask has run once.
	 */
	boolean canLoadMore;
	TextView loadingText;
	ProgressBar processBar;
	View footer;
	TextView footerText;

	View footerInfo;
	ProgressBar footerProgress;

	PicListAdapter adapter;
	String partType;
	private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built only once. Later calls reuse mainView and skip initViews, so
		// recreating the fragment's view does not rebuild the tabs or restart loading.
		if (mainView == null) {
			this.container = new LinearLayout(getActivity());
			mainView = inflater.inflate(R.layout.main_drawing, null);
			// activity must be set before initViews, which inflates the footer and the tabs with
			// it.
			activity = getActivity();
			initViews();
			titleColors = activity.getBaseContext().getResources()
					.getColorStateList(R.color.list_item_title_r);
			this.container.addView(mainView);
		} else {
			// A view can have only one parent, so mainView is detached from the old wrapper before
			// it goes into the new one.
			this.container.removeAllViews();
			this.container = new LinearLayout(getActivity());
			this.container.addView(mainView);
		}
		return this.container;
	}

	
	public void initViews() {
		listView = (ListView) mainView.findViewById(R.id.infomationlist);
		footer = LayoutInflater.from(activity).inflate(R.layout.footer, null);
		page = 0;
		footer.setBackgroundColor(Color.TRANSPARENT);
		loadingView = mainView.findViewById(R.id.loading);
		moveItems = (LinearLayout) mainView.findViewById(R.id.move_items);

		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_pb);
		footerText = (TextView) footer.findViewById(R.id.footer_text);
		footerInfo = footer.findViewById(R.id.info);
		loadingView.setOnClickListener(new LoadingClickListener(this));
		initLoadingViews();
		bindListeners();
		// Runs last, after the loading views and listeners exist, because building the tabs ends
		// in a posted click on the first tab.
		loadParts();
	}

	@Override
	public void loadPart(String id) {
		loadingView.setVisibility(View.VISIBLE);
		page = 0;
		new FirstPageThread(this).start();
	}

	public void loadParts() {
		secondContent = mainView.findViewById(R.id.second_content);
		secondItems = (LinearLayout) mainView.findViewById(R.id.second_items);

		List<part> parts = null;

		if (parts == null) {
			CacheDb cacheDB = CacheDb.getInstance();
			try {
				parts = (List<part>) cacheDB.queryList("part_list",
						part.class, "part_type='" + partType + "'", 0, 100);
			} catch (Exception e) {
				e.printStackTrace();
				// Without the parts there are no tabs to build.
				return;
			}
		}
		int len = parts.size();
		secondTexts = new TextView[len];
		secondImages = new ImageView[len];
		boolean first = true;
		for (int i = 0; i < len; i++) {
			part p = parts.get(i);
			TextView tv = (TextView) LayoutInflater.from(activity).inflate(
					R.layout.second_text, null);
			// The first tab becomes selectedView, which ClickFirstItemRunnable later clicks.
			if (first) {
				selectedView = tv;
				first = false;
			}
			secondTexts[i] = tv;
			tv.setText(p.part_name);
			tv.setClickable(true);
			// The tag joins part_sa and the index with an underscore; for example, part_sa "pic"
			// at index 2 gives "pic_2".
			tv.setTag(p.part_sa + "_" + i);
			tv.setOnClickListener(tabClickListener);
			secondItems.addView(tv);
		}
		// Indicator images are created in a task posted 10 ms later rather than here; secondImages
		// was sized above to hold len of them.
		handler.postDelayed(new SecondImagesBuilder(this,len), 10);
	}

	public void initLoadingViews() {
		loadingText = (TextView) mainView.findViewById(R.id.loading_text);
		processBar = (ProgressBar) mainView.findViewById(R.id.processbar);
		// 连接失败点击
		loadingText.setOnClickListener(new RetryClickListener(this));
	}

	public void loadMore() {
		// The first call moves page from 0 to 1, so it requests the second page, and
		// NextPageThread raises page to 2 after a signalled load; any other value is used
		// unchanged.
		if (page == 0)
			page++;
		new NextPageThread(this).start();
	}

	public void bindListeners() {
		footerInfo.setOnClickListener(new LoadMoreClickListener(this));
		((PullToRefreshListView) listView)
				.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * Swaps in a new empty list instead of clearing the old one, so the old list object keeps its
	 * items; does nothing before an adapter exists.
	 */
	public void resetData() {
		if (adapter != null) {
			adapter.items = new ArrayList();
		}
	}

	/**
	 * Created with the fragment, before loadParts attaches it to every tab.
	 */
	public View.OnClickListener tabClickListener = new PartTabClickListener(this);

}
