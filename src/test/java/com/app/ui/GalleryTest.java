package com.app.ui;

import static com.seltaro.TestSupport.waitFor;
import static com.seltaro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.seltaro.R;
import com.seltaro.TestSupport;
import com.utils.cache.CacheDb;
import com.utils.cache.ImageCache;
import com.utils.cache.PrefsStore;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	@Rule
	public final TestSupport.App app = new TestSupport.App();

	ImageDetailActivity gallery;
	ActivityController<ImageDetailActivity> controller;

	/** Opens the gallery on a set of the wall's first page, as a tap on the wall does. */
	void open(int index) throws Exception {
		open(index, 0);
	}

	/** The same, starting at the given picture of the set. */
	void open(int index, int picture) throws Exception {
		PrefsStore.init(RuntimeEnvironment.getApplication());
		ShareApplication.itemList = ArticleDao.loadRemote(
				"http://picwall.example/api_v2.php?action=piclist&sa=", "eyewitness", 0, 10, false).list;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra("extra_image", picture).putExtra("current_index", index)
				.putExtra("content", (PicItem) ShareApplication.itemList.get(index));
		controller = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
		gallery = controller.get();
	}

	void waitShown(final String title, final String counter) {
		waitFor(() -> gallery.pager != null && title.equals(gallery.titleText.getText().toString())
				&& counter.equals(gallery.indexText.getText().toString()));
		assertEquals(View.GONE, gallery.loadingView.getVisibility());
	}

	void tap(int id) {
		gallery.findViewById(id).performClick();
	}

	/** Drags the pager from right to left. */
	void swipe() {
		long t = SystemClock.uptimeMillis();
		gallery.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 270; x > 0; x -= 30)
			gallery.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		gallery.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	void touch(int action) {
		long t = SystemClock.uptimeMillis();
		gallery.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 160, 240, 0));
	}

	int favouriteImage() {
		return shadowOf(((ImageView) gallery.findViewById(R.id.draw_favorites)).getDrawable()).getCreatedFromResId();
	}

	/** The set's pictures load into the pager; a swipe moves counter, title and description on. */
	@Test
	public void pagerShowsPicturesWithCounterTitleAndDescription() throws Exception {
		open(0);
		waitShown("故宫角楼", "1/4");
		assertEquals("清晨的角楼倒映在筒子河中。", gallery.descText.getText().toString());
		waitFor(() -> ((ImageCache) gallery.getBitmapCache()).memoryCache.containsKey("http://content.example/img/p1.jpg"));

		swipe();
		waitShown("故宫角楼", "2/4");
		assertEquals("檐角层叠，共有七十二条脊。", gallery.descText.getText().toString());
	}

	/** Opened on another picture than the first, counter, title, description and share follow the
	 * picture shown, also when a rotation makes the screen and its pages again. */
	@Test
	public void opensOnTheRequestedPictureAlsoAfterRotation() throws Exception {
		open(0, 2);
		waitShown("故宫角楼", "3/4");
		assertEquals(2, gallery.pager.getCurrentItem());
		assertEquals("雪后的角楼。", gallery.descText.getText().toString());
		tap(R.id.draw_forward);
		assertEquals("/img/p3.jpg", shadowOf(gallery).getNextStartedActivity().getStringExtra("shareURL"));

		gallery = controller.recreate().get();
		waitShown("故宫角楼", "3/4");
		assertEquals(2, gallery.pager.getCurrentItem());
	}

	/** Previous and next open the neighbouring sets; the first set has no
	 * previous and the last no next. */
	@Test
	public void previousAndNextStepThroughSetsAndStopAtTheEnds() throws Exception {
		open(1);
		waitShown("西安城墙", "1/3");
		tap(R.id.draw_next);
		waitShown("苏州园林", "1/2");
		tap(R.id.draw_previous);
		waitShown("西安城墙", "1/3");
		tap(R.id.draw_previous);
		waitShown("故宫角楼", "1/4");
		tap(R.id.draw_previous);
		waitForToast("没有更多了");
		assertEquals(0, gallery.index);
		assertEquals("201", gallery.currentPic.nid);

		ShadowToast.reset();
		open(9);
		waitShown("布达拉宫", "1/2");
		tap(R.id.draw_next);
		waitForToast("没有更多了");
		assertEquals("210", gallery.currentPic.nid);
		tap(R.id.draw_previous);
		waitShown("云冈石窟", "1/2");
	}

	/** The favourite button stores the set and removes it again; the state follows the set. */
	@Test
	public void favouriteTogglesBothWays() throws Exception {
		open(0);
		waitShown("故宫角楼", "1/4");
		CacheDb db = CacheDb.getInstance();
		tap(R.id.draw_favorites);
		waitForToast("收藏成功");
		assertEquals(1, db.count("listitempicfa", "nid='201'"));
		assertEquals(R.drawable.article_favorites_btn_ok, favouriteImage());
		tap(R.id.draw_favorites);
		waitForToast("取消成功");
		assertEquals(0, db.count("listitempicfa", "nid='201'"));
		assertEquals(R.drawable.article_favorites_btn, favouriteImage());

		tap(R.id.draw_favorites);
		tap(R.id.draw_next);
		waitShown("西安城墙", "1/3");
		assertEquals(R.drawable.article_favorites_btn, favouriteImage());
		tap(R.id.draw_previous);
		waitShown("故宫角楼", "1/4");
		assertEquals(R.drawable.article_favorites_btn_ok, favouriteImage());
	}

	/** The shown picture, once loaded, is saved to the pictures folder; one no longer in
	 * memory is refused with draw_load_toast. */
	@Test
	public void downloadSavesTheLoadedPicture() throws Exception {
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p2.jpg");
		saved.delete();
		open(1);
		waitShown("西安城墙", "1/3");
		final ImageCache cache = (ImageCache) gallery.getBitmapCache();
		waitFor(() -> cache.memoryCache.containsKey("http://content.example/img/p2.jpg"));
		tap(R.id.draw_download);
		waitForToast("正在保存图片");
		assertTrue(saved.length() > 0);

		cache.memoryCache.remove("http://content.example/img/p2.jpg");
		tap(R.id.draw_download);
		waitForToast("图片还没有加载完，无法保存");
	}

	/** Share opens the Weibo share screen with the shown picture's text and address. */
	@Test
	public void shareOpensWeiboShareForShownPicture() throws Exception {
		open(0);
		waitShown("故宫角楼", "1/4");
		swipe();
		waitShown("故宫角楼", "2/4");
		tap(R.id.draw_forward);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(WeibofenxiangActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(gallery.getResources().getStringArray(R.array.wb_list_name_a)[0], intent.getStringExtra("sname"));
		assertEquals("@历史 故宫角楼 檐角层叠，共有七十二条脊。", intent.getStringExtra("shortID"));
		assertEquals("故宫角楼", intent.getStringExtra("title"));
		assertEquals("/img/p2.jpg", intent.getStringExtra("shareURL"));
		assertEquals("eyewitness", intent.getStringExtra("aid"));
	}

	/** A single tap on the picture hides the bars and the description; another shows them. */
	@Test
	public void singleTapTogglesBars() throws Exception {
		open(0);
		waitShown("故宫角楼", "1/4");
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		waitFor(() -> gallery.bottomBar.getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, gallery.topBar.getVisibility());
		assertEquals(View.GONE, gallery.pictureDescContent.getVisibility());

		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		waitFor(() -> gallery.bottomBar.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, gallery.topBar.getVisibility());
		waitFor(() -> gallery.pictureDescContent.getVisibility() == View.VISIBLE);
	}

	/** A failed list load offers a retry, which loads the set once the server answers. */
	@Test
	public void failedListLoadRetries() throws Exception {
		open(0);
		waitShown("故宫角楼", "1/4");
		StubServer.stop();
		try {
			tap(R.id.draw_next);
			waitForToast("网络连接失败");
			assertEquals("加载失败，点击重试", gallery.loadingText.getText().toString());
			assertEquals(View.VISIBLE, gallery.loadingView.getVisibility());
			assertEquals(View.GONE, gallery.progressBar.getVisibility());
		} finally {
			StubServer.start();
		}
		gallery.loadingText.performClick();
		assertEquals("正在加载…", gallery.loadingText.getText().toString());
		waitShown("西安城墙", "1/3");
	}
}
