/*
 * Abstract base fragment for a tabbed article list. attachView stores the activity and root view
 * and calls initViews. With autoLoad, initViews builds one tab per cached part of partType;
 * without it, initViews hides the tab bar and loads partType directly. InitialLoadThread and
 * LoadMoreThread fill data off the UI thread and signal handler. onDataLoaded then builds the
 * adapter, with an optional head item and ad header, or appends the new items to it. Switching
 * tabs restores a CachedPartList from listCache when one exists and otherwise loads the part
 * afresh. Subclasses supply the item views and may override the empty hook methods.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.ads.AdManager;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.Data;
import com.ellavel.entity.Entity;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.part;
import com.ellavel.view.PullToRefreshListView;
import com.utils.PartLoader;
import com.utils.cache.CacheDb;
import com.seltaro.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public abstract class ListFragment extends Fragment implements PartLoader {
	/**
	 * Static, so cached tab states are shared by every ListFragment instance and outlive view
	 * recreation; keyed by the part id taken from a tab tag.
	 */
	public static Map listCache = new HashMap();
	public ListView listView = null;
	public ListAdapter adapter = null;
	Activity activity;
	View footerView = null;
	public Data data = null;
	/**
	 * The part shown now; switchPart sets it from the tab tag and loadPart from its argument.
	 */
	public String currentPartId = "";
	public int page = 0;
	public View secondLayout;
	public FrameLayout allItems;
	public String partType;
	public View secondLeft;
	public View secondRight;
	HorizontalScrollView secondScroll;
	LinearLayout secondItems;
	LinearLayout moveItems;
	ColorStateList titleColors;
	View currentView;
	View selectedView;
	boolean loaded = true;
	/**
	 * A page shorter than this ends the list: onDataLoaded then sends message 2 instead of 6.
	 */
	public int pageSize = 15;
	/**
	 * Read only in initViews, so setAutoLoad has an effect only when called before attachView.
	 */
	private boolean autoLoad = true;
	private boolean scrollEnabled = true;
	/**
	 * When false, buildSecondItems clicks the first tab at once instead of scheduling
	 * ImageLayoutRunnable, and updatePageView does nothing.
	 */
	boolean animate = true;
	View loadingView;
	TextView loadingText;
	ProgressBar processBar;
	LinearLayout container;
	TextView footerText;
	ProgressBar footerProgress;
	View footerInfo;
	View[] secondViews;
	ImageView[] secondImages;
	private boolean adEnabled = true;
	private boolean hasMore = false;
	private int adType = 1;
	private int adPosition = 1;
	private String adKeyword = "";
	public AdManager adManager;
	/**
	 * FragmentHandler receives the numbered messages sent by onDataLoaded and the loader threads.
	 */
	Handler handler = new FragmentHandler(this);
	/**
	 * Posting through handler runs LoadingTextRunnable on the handler's thread, whichever thread
	 * calls this.
	 */
	final void postUpdate() {
		handler.post(new LoadingTextRunnable(this));
	}

	public View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Hides the current indicator, shows v and makes v the current one. selectedView is made
	 * visible on every call except the first, which firstSelection tracks.
	 */
	void updatePageView(View v) {

		if (animate) {
			currentView.setVisibility(View.INVISIBLE);
			v.setVisibility(View.VISIBLE);
			if (firstSelection) {
				firstSelection = false;
			} else {
				selectedView.setVisibility(View.VISIBLE);
			}
			currentView = (ImageView) v;
		}
	}

	public void onPreLoad() {
	}

	public void initViews() {
		listView = (ListView) mainView.findViewById(R.id.infomationlist);
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer,
				null);
		allItems = (FrameLayout) mainView
				.findViewById(R.id.seccond_allitem);
		

		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerInfo = footerView.findViewById(R.id.info);
		loadingView = mainView.findViewById(R.id.loading);
		moveItems = (LinearLayout) mainView.findViewById(R.id.move_items);
		secondLeft = mainView.findViewById(R.id.second_left);
		secondRight = mainView.findViewById(R.id.second_rigth);
		secondLayout = mainView.findViewById(R.id.second_layout);
		secondScroll = (HorizontalScrollView) mainView.findViewById(R.id.second_content);
		secondItems = (LinearLayout) mainView.findViewById(R.id.second_items);
		loadingView.setOnClickListener(new EmptyClickListener(this));
		initLoadingViews();
		bindListeners();
		// Subclass hook that runs after the views and listeners exist, but before any tab is built
		// or any load starts.
		onViewsCreated();
		if (autoLoad) {
			buildSecondItems();
		} else {
			currentPartId = partType;
			secondLayout.setVisibility(View.GONE);
			loadPart(currentPartId);
		}
	}

	public void buildSecondItems() {
		if (!scrollEnabled) {
			secondScroll.setEnabled(false);

		}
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
		secondImages = new ImageView[len];
		secondViews = new View[len];
		boolean first = true;
		for (int i = 0; i < len; i++) {
			part p = parts.get(i);
			// The base createPartView inflates a plain tab and ignores p and index; subclasses can
			// override it.
			View v = createPartView(p, i);
			secondViews[i] = v;

			if (first) {
				selectedView = v;
				first = false;
			}
			v.setClickable(true);
			// switchPart takes the text before the first underscore as the part id, so "12_3"
			// gives "12". An underscore inside part_sa would cut the id short.
			v.setTag(p.part_sa + "_" + i);
			v.setOnClickListener(tabClickListener);
			secondItems.addView(v);
		}

		if (scrollEnabled) {
			GestureDetector gd = new GestureDetector(new ScrollGestureListener(
					this));

			secondScroll.setOnTouchListener(new TabTouchListener(this, gd));
		}

		// Without animation the first tab is clicked at once, which starts its load; otherwise
		// ImageLayoutRunnable runs 10 ms later with the tab count.
		if (!animate) {
			tabClickListener.onClick(selectedView);
		} else {
			handler.postDelayed(new ImageLayoutRunnable(this, len), 10);
		}
	}

	/**
	 * Called after a loader has filled data. With no adapter it builds one from data.list;
	 * otherwise it appends data.list. Before that, any data.obj is marked as head and inserted at
	 * position 0, and when appending only if page is 0. Because the head is inserted before the
	 * size check, 14 items plus a head make 15, which with pageSize 15 sends 6, not 2.
	 */
	public void onDataLoaded() {
		postUpdate();
		// The loading view is hidden even when data is null.
		loadingView.setVisibility(View.GONE);
		if (data != null) {
			loaded = true;
			if (adapter == null) {
				// The hook runs before the new adapter is constructed.
				onAdapterCreated();
				if (data.obj != null) {
					((Listitem) data.obj).ishead = "true";
					data.list.add(0, (Listitem) data.obj);
				}
				adapter = new ListAdapter(this, data.list, partType);
				// One AdManager is created and reused for later adapters; showHeader gets the new
				// adapter before it is set on the list.
				if(adEnabled) {
					if(this.adManager == null) {
						this.adManager = new AdManager();
					}
					this.adManager.showHeader(activity, this.adType, this.adPosition, adapter, this.adKeyword);
				}
				listView.setAdapter(adapter);
				if (data.list.size() < pageSize) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(6);
				}
			} else {
				if (page == 0 && data.obj != null) {
					((Listitem) data.obj).ishead = "true";
					data.list.add(0, (Listitem) data.obj);
				}
				adapter.appendItems(data.list);
				if (data.list.size() < pageSize) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}
	}

	public void initLoadingViews() {
		loadingText = (TextView) mainView.findViewById(R.id.loading_text);
		processBar = (ProgressBar) mainView.findViewById(R.id.processbar);
		// 连接失败点击
		loadingText.setOnClickListener(new ReloadClickListener(this));
	}

	public void loadMore() {
		if (page == 0)
			page++; // 首页分页时为 1
		new LoadMoreThread(this).start();
	}

	public void bindListeners() {
		footerInfo.setOnClickListener(new ListLoadMoreClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		((PullToRefreshListView) listView)
				.setOnRefreshListener(new ListRefreshListener(this));
	}

	public void resetData() {
		if (adapter != null) {
			adapter.items = new ArrayList();
		}
	}
	public void refreshAdapter() {
		if(null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
	private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mainView == null) {
			this.container = new LinearLayout(getActivity());
			mainView = inflater.inflate(R.layout.main_list, null);
			attachView(getActivity(), mainView);
			this.container.addView(mainView);

		} else {
			this.container.removeAllViews();
			this.container = new LinearLayout(getActivity());
			this.container.addView(mainView);
		}
		return this.container;
	}

	/**
	 * Subclass hook that returns the row view for entity at position, given a convertView that may
	 * be reused.
	 */
	public abstract View bindItemView(View convertView, Entity entity,
			int position);

	/**
	 * Subclass hook that builds the view for a header entity.
	 */
	public abstract View createItemView(Entity header);

	public View createPartView(part p, int index) {
		View tv = LayoutInflater.from(activity).inflate(R.layout.second_text,
				null);
		return tv;
	}

	/**
	 * Overridable page sources: the base versions delegate to ArticleDao, with cached data here
	 * and the network variant below passing uif through unchanged.
	 */
	public Data loadPage(String sa, int page, int pageSize) throws IllegalAccessException, java.lang.InstantiationException {
			return ArticleDao.loadCachedData(sa, page, pageSize);
	}

	public Data loadPageFromNet(String urlBase, String sa, int page,
			int pageSize, boolean refresh, String uif) throws IllegalAccessException, ParseException, JSONException {
		return ArticleDao.loadRemoteWithFallback(urlBase, sa, page, pageSize, refresh, uif);
	}

	public void onAdapterCreated() {
	}

	/**
	 * The adapter is reset before initViews so the first onDataLoaded builds a new one;
	 * titleColors is read only after the views are set up.
	 */
	public void attachView(Activity activity, View rootView) {
		this.activity = activity;
		this.mainView = rootView;
		adapter = null;
		this.initViews();
		titleColors = activity.getBaseContext().getResources()
				.getColorStateList(R.color.list_item_title_r);

	}

	/**
	 * The base indicator is an ImageView with the move background; index i is ignored.
	 */
	public View createMoveView(int i) {
		ImageView iv = new ImageView(activity);

		iv.setBackgroundResource(R.drawable.list_second_move);
		return iv;
	}

	/**
	 * selectedView still holds the old tab when onSelectionChanged runs and is updated only
	 * afterwards. A cached tab state is restored in place, covering items, page and footer, and
	 * the list scrolls to the top; otherwise the part is loaded from scratch.
	 */
	public void switchPart(final View tab, final View v) {
		onSelectionChanged(tab, selectedView, v);
		selectedView = tab;
		currentPartId = tab.getTag().toString().split("_")[0];
		CachedPartList cpl = (CachedPartList) listCache.get(currentPartId);
		if (cpl == null) {
			loadPart(currentPartId);
		} else {
			if (adapter == null) {
				adapter = new ListAdapter(this, cpl.items, partType);
				listView.setAdapter(adapter);
			} else {
				// The adapter shares the cached list object instead of copying it.
				adapter.items = cpl.items;
			}
			loaded = true;
			page = cpl.page;
			// If an ad has been clicked, the ad row is removed from the restored list.
			if(adManager!=null&&adManager.adClicked){
				adapter.removeAd();
			}
			// footerState 0 means no footer; any other value makes sure exactly one footer is
			// attached, adding it only when none is present.
			if (cpl.footerState == 0) {
				listView.removeFooterView(footerView);
			} else {
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(footerView);
			}
			adapter.notifyDataSetChanged();
			loadingView.setVisibility(View.GONE);
			listView.setSelection(0);
		}
	}

	public void onSelectionChanged(View tab, View previousTab, View indicator) {
	}

	public void onDataReceived(Data data) {
	}

	@Override
	public void loadPart(final String id) {
		loadingView.setVisibility(View.VISIBLE);
		this.currentPartId = id;
		page = 0;
		new InitialLoadThread(this).start();

	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	boolean firstSelection = true;
	float touchOffset = 0.0f;

	/**
	 * The base treats every entity as disabled.
	 */
	public boolean isItemEnabled(Entity e,int position) {
		return false;
	}

	/**
	 * Slides the current indicator sideways by the distance between its left edge and the tab's,
	 * over 200 ms: from x=40 to a tab at x=160, that is 120 px. With fill-after off, the indicator
	 * returns to its place when the animation ends; TabAnimationListener is notified of the
	 * animation's progress.
	 */
	public void animateMove(View tab, final View indicator) {
		TranslateAnimation va = new TranslateAnimation(0,
				tab.getLeft() - currentView.getLeft(), 0, 0);
		va.setDuration(200);
		va.setFillAfter(false);
		va.setFillBefore(false);

		va.setAnimationListener(new TabAnimationListener(this, tab, indicator));

		currentView.startAnimation(va);
		secondItems.invalidate();
	}

	/**
	 * Also drops the adapter so the next load builds a new one. getActivity() returns null until
	 * the fragment is attached.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
		activity = getActivity();
		adapter = null;
	}

	public void onViewsCreated() {
	}

	public void onLoadComplete() {
	}

	@Override
	public void onResume() {
		// Refreshes the visible rows before the superclass handles onResume().
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	public void onPrepareData() {
	}
}
