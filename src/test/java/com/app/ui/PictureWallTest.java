package com.app.ui;

import static com.seltaro.TestSupport.follow;
import static com.seltaro.TestSupport.texts;
import static com.seltaro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.cache.PictorialUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PictureWallTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	ActivityController<MainActivity> controller;
	MainActivity main;
	ListView list;

	/** Opens the 图片库 tab and waits for its list to show rows. */
	void openWall(final int rows) {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.main_part3).performClick();
		waitFor(() -> main.findViewById(R.id.container) != null);
		list = (ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
		waitFor(() -> rows() == rows);
	}

	int rows() {
		if (list.getAdapter() == null)
			return -1;
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The picture views of a shown row. */
	ViewGroup row(int r) {
		return (ViewGroup) list.getChildAt(list.getHeaderViewsCount() + r - list.getFirstVisiblePosition());
	}

	/** The footer view (the list's last item while it is there). */
	View footer() {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	TextView title(int r, int slot) {
		return (TextView) row(r).getChildAt(slot).findViewById(R.id.picture_wall_title);
	}

	/** The 图片库 tab shows the first page of eyewitness two to a row, loading hidden, with
	 * the thumbnails and the footer; opened again without the server, it shows the cached page. */
	@Test
	public void wallShowsFirstPageInRowsOfTwoThenFromCache() {
		openWall(5);
		assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
		assertEquals("故宫角楼", title(0, 0).getText().toString());
		assertEquals("西安城墙", title(0, 1).getText().toString());
		assertEquals("苏州园林", title(1, 0).getText().toString());
		assertEquals(1, list.getFooterViewsCount());
		waitFor(() -> ShareApplication.cache.memoryCache.containsKey("http://picwall.example/img/p1.jpg"));

		StubServer.stop();
		try {
			openWall(5);
			assertEquals("西安城墙", title(0, 1).getText().toString());
		} finally {
			StubServer.start();
		}
	}

	/** Rows of two with an odd last picture: the footer loads the next page, three
	 * pictures in two rows whose last has one, and the footer goes; the lone picture opens its set. */
	@Test
	public void footerLoadsNextPageWithOddLastRow() {
		openWall(5);
		footer().performClick();
		waitFor(() -> rows() == 2);
		assertEquals(0, list.getFooterViewsCount());
		String shown = texts(list);
		assertTrue(shown, shown.contains("泉州开元寺") && shown.contains("丽江古城"));
		assertTrue(shown, !shown.contains("故宫角楼"));
		assertEquals(View.VISIBLE, row(1).getChildAt(0).getVisibility());
		assertEquals(View.GONE, row(1).getChildAt(1).getVisibility());

		row(1).getChildAt(0).findViewById(R.id.picture_wall_icon).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("current_index", -1));
		assertEquals("213", ((PicItem) intent.getSerializableExtra("content")).nid);
		assertEquals(3, ShareApplication.itemList.size());
	}

	/** Pulling the list down reloads the first page, here after the footer had moved on. */
	@Test
	public void pullToRefreshReloadsFirstPage() {
		openWall(5);
		footer().performClick();
		waitFor(() -> rows() == 2);

		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 30, 400 };
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int y : ys)
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> rows() == 5);
		assertEquals("故宫角楼", title(0, 0).getText().toString());
		assertEquals(1, list.getFooterViewsCount());
	}

	/** Read and unread: tapping a picture opens the gallery on that set; back on the wall its
	 * title takes the read colour while the others stay unread. */
	@Test
	public void tapOpensGalleryAndMarksSetRead() {
		openWall(5);
		int unread = main.getResources().getColor(R.color.list_item_unread);
		assertEquals(unread, title(0, 1).getCurrentTextColor());
		row(0).getChildAt(1).findViewById(R.id.picture_wall_icon).performClick();
		final ImageDetailActivity gallery = follow(main, ImageDetailActivity.class);
		waitFor(() -> gallery.pager != null);
		assertEquals("西安城墙", gallery.titleText.getText().toString());
		assertEquals("1/3", gallery.indexText.getText().toString());

		controller.pause().resume();
		waitFor(() -> title(0, 1).getCurrentTextColor() != unread);
		assertEquals(main.getResources().getColor(R.color.list_item_read), title(0, 1).getCurrentTextColor());
		assertEquals(unread, title(0, 0).getCurrentTextColor());
	}

	/** Rows of two for the favourites' picture list: an odd count ends in a row of one, an even
	 * count in a full row, and both flatten back in order. */
	@Test
	public void pictorialRowsOfTwoWithOddLastPicture() {
		ArrayList items = new ArrayList();
		for (int i = 0; i < 5; i++)
			items.add(new PicItem());
		List rows = PictorialUtils.toPictorials(items);
		assertEquals(3, rows.size());
		assertSame(items.get(4), ((Pictorial) rows.get(2)).pic1);
		assertNull(((Pictorial) rows.get(2)).pic2);
		assertEquals(items, PictorialUtils.toPicItems(rows));
		rows = PictorialUtils.toPictorials(items.subList(0, 4));
		assertEquals(2, rows.size());
		assertSame(items.get(3), ((Pictorial) rows.get(1)).pic2);
		assertEquals(items.subList(0, 4), PictorialUtils.toPicItems(rows));
	}
}
