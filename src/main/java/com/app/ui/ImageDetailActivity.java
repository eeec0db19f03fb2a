/*
 * Shows a set of pictures full-screen in a swipeable pager, with a title and description bar,
 * previous and next steps through ShareApplication.itemList, favorites kept in CacheDb, Weibo
 * sharing and saving the shown bitmap to a file. onCreate inflates the layout and calls initViews,
 * which reads the intent's "content" PicItem and "current_index", binds the views and calls
 * refreshPicture; it then builds the static bitmapCache if none exists yet. setupPager calls
 * bitmapCache directly, so it must run once that cache exists. onPageSelected keeps currentItem
 * and currentPosition in step with the pager, and the download and forward actions read them.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.SessionRecord;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.PicListItem;
import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.weibo.WeibofenxiangActivity;
import com.ellavel.zoom.OnPageChangeListener;
import com.utils.FileSaver;
import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.utils.cache.CacheFactory;
import com.utils.cache.CacheParams;
import com.utils.cache.ImageCache;
import com.utils.cache.ImageCacheImpl;
import com.utils.cache.ImageLoader;
import com.utils.cache.ImageSource;
import com.seltaro.R;

import java.util.Date;
import java.util.List;

public class ImageDetailActivity extends FragmentActivity implements
        View.OnClickListener, OnPageChangeListener {
    /**
     * Pager item last passed to onPageSelected; the download action does nothing while it is null.
     */
    PicListItem currentItem;
    ImageDetailActivity self;
    CacheDb database = CacheDb.getInstance();
    TextView titleText, descText, indexText;
    ImageView nextButton, previousButton;
    PicItem currentPic;
    View loadingView = null;
    View toolbar;
    View topBar = null;
    View bottomBar = null;
    Vibrator vibrator;
    private ImageView favoritesButton;
    TextView loadingText;
    ProgressBar progressBar;
    private ImageDetailPagerAdapter pagerAdapter;
    ImageDetailViewPager pager;
    LinearLayout pictureDescContent;
    /**
     * Static, so every instance of this activity shares one cache; onCreate creates it only while
     * it is null, so its size comes from the first display metrics read.
     */
    private static ImageCache bitmapCache;
    /**
     * Static image source given to bitmapCache in setupPager; its getCount() sets how many pages
     * the pager adapter offers.
     */
    public static ImageSource imageCallback = new ImageUrlAdapter();

    /**
     * Whether currentPic's nid has a row in the "listitempicfa" table; refreshPicture sets it from
     * a query and the favorites button flips it.
     */
    private boolean favorited = false;
    /**
     * Position of currentPic in ShareApplication.itemList, starting at the intent's
     * "current_index" (default 0); the previous and next buttons move it by one.
     */
    int index = 0;
    /**
     * Last position given to onPageSelected; the forward action uses it to pick the entry from
     * pictureList.
     */
    int currentPosition;
    /**
     * Static list of PicListItem entries behind the pager; while it is null, onPageSelected leaves
     * the texts unchanged and the forward action does nothing.
     */
    static List pictureList = null;

    /**
     * Opened in refreshPicture from startTime; onPause closes it with "1" and onDestroy with "0".
     */
    public SessionRecord timeStatistics;
    private Date startTime;

    /**
     * Needs loadingView to be set already, which is why initViews calls it only after looking up
     * R.id.loading.
     */
    public void bindLoadingViews() {
        loadingText = (TextView) findViewById(R.id.loading_text);
        progressBar = (ProgressBar) findViewById(R.id.processbar);
        loadingText.setOnClickListener(new ImageReloadListener(this));
        loadingView.setOnTouchListener(new ImageDetailTouchListener(this));
    }

    Handler handler = new ImageDetailHandler(this);

    /**
     * Example: an "extra_image" extra of 4 opens the pager on page 4; with no extra the default -1
     * leaves the pager on its first item.
     */
    public void setupPager() {
        bitmapCache.setLoadingImage(R.drawable.picture_wall_content_def);
        bitmapCache.setImageSource(imageCallback);
        pagerAdapter = new ImageDetailPagerAdapter(this,
                getSupportFragmentManager(), bitmapCache.getImageSource()
                        .getCount());
        pager = (ImageDetailViewPager) findViewById(R.id.pager);
        pager.setOnViewListener(new ImageDetailPageListener(this));
        pager.setAdapter(pagerAdapter);
        // Page margin comes from a dimension resource, cast down to whole pixels.
        pager.setPageMargin((int) getResources().getDimension(
                R.dimen.image_detail_pager_margin));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 判断当前是从哪张图片滚进来的
        int position = getIntent().getIntExtra("extra_image", -1);
        if (position != -1) {
            pager.setCurrentItem(position);
        }
        // 显示当前图片上的描述
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Precondition: the intent must carry a PicItem under "content", because its cid is read below
     * without a null check.
     */
    public void initViews() {
        currentPic = (PicItem) getIntent().getSerializableExtra(
                "content");
        index = getIntent().getIntExtra("current_index", 0);
        titleText = (TextView) findViewById(R.id.draw_title);
        nextButton = (ImageView) findViewById(R.id.draw_next);
        previousButton = (ImageView) findViewById(R.id.draw_previous);
        descText = (TextView) findViewById(R.id.draw_content);
        favoritesButton = (ImageView) findViewById(R.id.draw_favorites);
        indexText = (TextView) findViewById(R.id.item_index);
        loadingView = findViewById(R.id.loading);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        pictureDescContent = (LinearLayout) findViewById(R.id.picture_desc_content);
        toolbar = findViewById(R.id.draw_toolbar);
        // A null or empty cid turns off both arrows and swaps in their inactive images, so dothing
        // gets no previous or next clicks from them.
        if (currentPic.cid == null || currentPic.cid.equals("")) {
            nextButton.setClickable(false);
            nextButton.setImageResource(R.drawable.article_next_btn_n);
            previousButton.setClickable(false);
            previousButton.setImageResource(R.drawable.article_prev_btn_n);
        }
        // Runs after loadingView is assigned above, since bindLoadingViews attaches a listener to
        // it.
        bindLoadingViews();
        // 初始化当前图片
        refreshPicture();
    }

    /**
     * Dispatches on the clicked view's id: back finishes, previous and next step through
     * ShareApplication.itemList and reload, forward opens the Weibo share screen, favorites
     * toggles the stored row, and download writes the cached bitmap.
     */
    public void dothing(View view) {
        // 判断点击的按钮ID
        switch (view.getId()) {
        case R.id.back_btn:
            // 退出处理
            finish();
            break;
        // 前一篇
        case R.id.draw_previous:
            try {
                // At the first item only a toast shows. Example: index 1 becomes 0, the loading
                // view shows, and currentPic becomes itemList.get(0) before refreshPicture.
                if (index == 0) {
                    ToastHelper.show(R.string.no_more_data);
                    return;
                }

                index = index - 1;
                if (index >= 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    currentPic = (PicItem) ShareApplication.itemList.get(index);
                }
                refreshPicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // 转发到微博
        case R.id.draw_forward:
            // With no network connection, a toast shows and nothing is shared.
            if (!ToastHelper.isNetworkConnected(this)) {
                ToastHelper.show(R.string.network_error);
                return;
            }
            if (pictureList != null
                    && pictureList.get(currentPosition) != null) {
                Intent intent = new Intent();
                intent.putExtra("sname", getResources().getStringArray(
                        R.array.wb_list_name_a)[0]);
                // A title stored as the text "null" falls back to currentPic.title; otherwise the
                // share text is "@" + app name + " " + title + " " + description.
                if ("null".equals(((PicListItem) pictureList
                        .get(currentPosition)).title)) {
                    intent.putExtra("shortID", "@"
                            + getResources().getString(R.string.app_name) + " "
                            + currentPic.title);
                } else {
                    intent.putExtra(
                            "shortID",
                            "@"
                                    + getResources().getString(
                                            R.string.app_name)
                                    + " "
                                    + ((PicListItem) pictureList
                                            .get(currentPosition)).title
                                    + " "
                                    + ((PicListItem) pictureList
                                            .get(currentPosition)).des);
                }
                // The share screen gets the article cid, the page title and the page's icon path
                // as its URL.
                intent.putExtra("aid", currentPic.cid);
                intent.putExtra("title",
                        ((PicListItem) pictureList.get(currentPosition)).title);
                intent.putExtra("shareURL",
                        ((PicListItem) pictureList.get(currentPosition)).icon);
                intent.setClass(this, WeibofenxiangActivity.class);
                startActivity(intent);
            }
            break;
        // 收藏
        case R.id.draw_favorites:
            // 当前页已收藏
            if (favorited) {
                // Removes the row by nid and returns at once, so the null check on currentPic
                // below applies only when adding.
                database.delete("listitempicfa", "nid=?",
                        new String[] { currentPic.nid });
                favorited = false;
                Toast.makeText(this, "取消成功", 1000).show();
                favoritesButton
                        .setImageResource(R.drawable.article_favorites_btn);
                return;
            }
            // 收藏数据
            if (currentPic == null)
                return;
            try {
                favorited = true;
                // Saves into the same table that refreshPicture queries, so this picture opens as
                // favorited next time.
                database.save(currentPic, "listitempicfa");
                Toast.makeText(this, "收藏成功", 1000).show();
                favoritesButton
                        .setImageResource(R.drawable.article_favorites_btn_ok);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // 后一篇
        case R.id.draw_next:
            // At the last item only a toast shows. Example: with 5 items, index 4 stays put and
            // index 3 moves to 4.
            if (index == (ShareApplication.itemList.size() - 1)) {
                ToastHelper.show(R.string.no_more_data);
                return;
            }
            index = index + 1;
            try {
                loadingView.setVisibility(View.VISIBLE);
                currentPic = (PicItem) ShareApplication.itemList.get(index);
                refreshPicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.draw_download:
            if (currentItem == null) {
                return;
            }
            // currentItem is set by onPageSelected. The bitmap is looked up by the URL the pager
            // loaded it from (ImageUrlAdapter), and null means the image has not been loaded yet.
            Bitmap bitmap = bitmapCache.memoryCache
                    .get("http://content.example" + currentItem.icon);
            // 如果图片没有正确加载
            if (bitmap == null) {
                ToastHelper.show(R.string.draw_load_toast);
                return;
            }
            ToastHelper.show(this, R.string.draw_load_down);
            // Writes the in-memory bitmap, with the page's icon path given as the second argument.
            FileSaver.save(bitmap, currentItem.icon);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_detail_pager);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Runs before bitmapCache is created below, so on the first launch of this activity the
        // static cache is still null throughout initViews.
        initViews();
        // 步骤一: 全局的邦定
        self = this;

        // 根据手机分辨率的不同，获取最大尺寸
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;
        // Example: a 1080x1920 screen gives 1920, which bounds the size ImageCacheImpl works with.
        final int longest = (height > width ? height : width);

        // Only the first instance builds the cache, with a disk cache named "bigimages" and
        // fade-in turned off.
        if (bitmapCache == null) {
            bitmapCache = new ImageCacheImpl(ImageDetailActivity.this,
                    longest);
            CacheParams cacheParams = new CacheParams("bigimages");
            bitmapCache.setDiskCache(CacheFactory.build(ImageDetailActivity.this,
                    cacheParams));
            bitmapCache.setFadeIn(false);
        }
    }

    /**
     * Vibrates 30 ms, then uses the bottom bar's visibility alone to choose a direction: when it
     * is invisible, both bars slide back in over 500 ms from one own height outside the screen
     * edge; otherwise the description panel is hidden and both bars slide out the same distance
     * and become invisible.
     */
    public void toggleBars() {
        vibrator.vibrate(30);

        if (bottomBar.getVisibility() == View.INVISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);

            bottomBar.setAnimation(animation);
            bottomBar.setVisibility(View.VISIBLE);
            TranslateAnimation topAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            topAnimation.setDuration(500);

            topBar.setAnimation(topAnimation);
            // Only the showing top-bar animation gets a listener; the hiding animations have none.
            topAnimation.setAnimationListener(new ImageAnimationListener(this));
            topBar.setVisibility(View.VISIBLE);
        } else {
            pictureDescContent.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(500);
            bottomBar.setAnimation(animation);
            bottomBar.setVisibility(View.INVISIBLE);

            TranslateAnimation topAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            topAnimation.setDuration(500);
            topBar.setAnimation(topAnimation);
            topBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 切换页面
    @Override
    public void onPageSelected(int position) {
        try {
            if (pictureList != null) {
                indexText.setText((position + 1) + "/" + pictureList.size());
                PicListItem pi = (PicListItem) pictureList
                        .get(position);
                currentItem = pi;
                if (pi.des != null && !pi.des.equals("null")) {
                    descText.setText(pi.des);
                } else {
                    descText.setText(" ");
                }
                if (pi.title != null && !pi.title.equals("null")) {
                    titleText.setText(pi.title);
                } else {
                    titleText.setText(" ");
                }
            }
            currentPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up currentPic's nid in the favorites table; a query that fails leaves o null, so the
     * picture then shows as not favorited.
     */
    public void refreshPicture() {
        // 查询当前图片是否已收藏
        Object o = null;
        try {
            // Single quotes are doubled to keep the nid inside the SQL string literal; example:
            // nid a'b gives nid='a''b'.
            o = database.query("listitempicfa", PicItem.class, "nid='"
                    + String.valueOf(currentPic.nid).replace("'", "''") + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (o != null) {
            favoritesButton.setImageResource(R.drawable.article_favorites_btn_ok);
            favorited = true;
        } else {
            favoritesButton.setImageResource(R.drawable.article_favorites_btn);
            favorited = false;
        }

        // Marks the picture read under its nid with a "pic_" prefix, then starts
        // ImageListLoadThread.
        ArticleDao.markRead("pic_" + currentPic.nid);
        new ImageListLoadThread(this).start();

        // Each call replaces startTime and timeStatistics, so onPause and onDestroy close only the
        // latest picture's session.
        startTime = new Date();
        timeStatistics = new SessionRecord(startTime, "article", currentPic.nid, "net");
    }

    //获取
    public ImageLoader getBitmapCache() {
        return bitmapCache;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeStatistics.updateEnd(startTime, new Date(), "0");
    }

    @Override
    protected void onPause() {
        super.onPause();
        timeStatistics.updateEnd(startTime, new Date(), "1");
    }

}
