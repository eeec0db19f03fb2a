/*
 * Shows one post in a list header, with its author, time, text, image and any reposted post, and
 * pages its comments into the list below. onCreate binds the layout and reads the account name and
 * user id, then initViews reads the serialized item and wires the header and adapter. Each
 * onResume or refresh clears the list, resets page to 1 and calls fillViews, which fills the
 * header and requests one page. Replies reach onDataLoaded through requestHandler, which appends
 * rows, advances page and decides the footer. The one footer view serves as loading indicator,
 * retry prompt or bind prompt.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.utils.FileUtils;
import com.utils.Selector;
import com.utils.ToastHelper;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;
import com.seltaro.R;
import com.seltaro.adapter.WeiboListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博内容页
 */
public class WeiboInfoActivity extends Activity {

	private ListView contentList;
	View headerView;
	private View footerView;

	private LinearLayout retweetLayout;
	private WeiboListAdapter adapter;
	private ImageView userImage, noPcImage;
	private TextView userName, contentText, statusText, sourceText,
			commentCountText, forwardCountText, forwardUsername, timeText;
	private WeiboImageDownView contentImage, retweetImage;
	CacheDb cache;
	Selector selector;
	private SharedPreferences preferences;

	private WeiboItemInfor itemInfo;
	private String imageUrl;
	String sname;

	TextView footerText;
	ProgressBar footerProgress;
	private View footerInfo;// 循环提示框
	private String timeString;
	String uid = "";
	/**
	 * Set false when a request fails or a short page arrives, and set true again after any
	 * non-empty page.
	 */
	boolean hasMore = true;
	Handler loadHandler = new InfoNameHandler(this);
	/**
	 * page is the next page to request, starting at 1. pageSize is both the size asked for and the
	 * threshold that marks the last page.
	 */
	int page = 1, pageSize = 15;
	/**
	 * The adapter is given this list, so reloads clear it in place rather than replacing it.
	 */
	List<WeiboContent> dataList = new ArrayList<WeiboContent>();
	Handler requestHandler = new InfoListHandler(this);
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm ");
	SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm ");

	/**
	 * Must run after setContentView and after onCreate binds noPcImage, because it reads both.
	 * Time, avatar and user name come from the activity layout, while the other post views are
	 * looked up inside headerView.
	 */
	private void initViews() {

		footerView = LayoutInflater.from(this).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerInfo = footerView.findViewById(R.id.info);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			itemInfo = (WeiboItemInfor) bundle.getSerializable("weoboInfo");
		}

		timeString = dateFormat.format(itemInfo.getCreatedAt());

		timeText = (TextView) findViewById(R.id.wb_time);

		timeText.setText(timeString);
		imageUrl = itemInfo.getImageUrl();
		// Only a null URL hides the placeholder here; an empty URL leaves it visible.
		if (imageUrl == null) {
			noPcImage.setVisibility(View.GONE);
		}
		contentList = (ListView) findViewById(R.id.wb_content_list);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.wb_list_header, null);

		userImage = (ImageView) findViewById(R.id.wb_user_img);
		ShareApplication.cache.requestBitmap(itemInfo.getUserImageUrl(), userImage);
		userName = (TextView) findViewById(R.id.wb_user_name);
		contentText = (TextView) headerView.findViewById(R.id.wb_text);
		contentImage = (WeiboImageDownView) headerView
				.findViewById(R.id.myimageview);

		retweetLayout = (LinearLayout) headerView
				.findViewById(R.id.wv_retweeted);

		statusText = (TextView) headerView.findViewById(R.id.wb_status);
		forwardUsername = (TextView) headerView.findViewById(R.id.zf_username);
		retweetImage = (WeiboImageDownView) headerView
				.findViewById(R.id.wb_img);

		sourceText = (TextView) headerView.findViewById(R.id.wb_source);
		forwardCountText = (TextView) headerView
				.findViewById(R.id.wb_zhuanfa_count);
		commentCountText = (TextView) headerView
				.findViewById(R.id.wb_pinglun_count);

		// The header is added before setAdapter, which older platform versions require.
		contentList.addHeaderView(headerView);
		adapter = new WeiboListAdapter(this, dataList);
		contentList.setAdapter(adapter);
	}

	/**
	 * Receives one page of comments. A null list means the request failed, so the footer is reset
	 * and paging stops. A non-empty page is appended and page advances. An empty page shows the
	 * empty footer when page is 1, and otherwise just drops the footer.
	 */
	final void onDataLoaded(List data, int lastCount) {
		if (data == null) {//为空，显示错误消息
			contentList.removeFooterView(footerView);
			hasMore = false;
			showEmptyFooter("");
			ToastHelper.showToast("网络连接异常");
			return;
		}
		if (data.size() > 0) {//更新底部视图
			footerText.setText(getResources().getText(R.string.loading_n));
			footerProgress.setVisibility(View.GONE);
			dataList.addAll(data);
			hasMore = true;
			// A short page ends paging unless lastCount is 0. With pageSize 15, a page of 9
			// entries removes the footer and sets hasMore false.
			if (data.size() < pageSize && lastCount != 0) {
				contentList.removeFooterView(footerView);
				hasMore = false;
			}
			adapter.notifyDataSetChanged();
			// page only advances after rows are appended, so an empty or failed reply leaves it
			// unchanged and the next request asks for the same page.
			page = page + 1;
		} else if (data.size() == 0) {
			if (page == 1) {
				showEmptyFooter("");
			} else
				contentList.removeFooterView(footerView);
		}

	}

	/**
	 * 加载原微博插图
	 * 
	 * @param image
	 * @param weiboImageView
	 * @param url
	 * @param prefix
	 */
	private void loadImage(ImageView image, WeiboImageDownView weiboImageView,
			String url, String prefix) {
		// Checks the file cache under image/ for the prefix plus the name taken from the URL, and
		// returns if the file is there. Otherwise a thread fetches the image and the view is
		// tagged with its URL.
		if (!"".equals(url) && url != null) {
			String path = prefix + FileUtils.getFileName(url);
			if (FileUtils.exists("image/" + path)) {
				return;
			}
			// 如果从缓存获取不到新建一个线程请求
			new Thread(new InfoImageTask(this, url, prefix)).start();
			weiboImageView.setTag(url);
		}
	}

	private void fillViews() {
		// 初始化列表头部（用户信息、微博内容、原微博信息）
		fillUserInfo();
		// The header is filled before the request, and both happen again on every resume or
		// refresh.
		fillContent();
		// 请求微博列表数据
		requestData();
	}

	/**
	 * 填充用户信息
	 * 
	 */
	private void fillUserInfo() {
		userName.setText(itemInfo.getUserName());
		// Html.fromHtml turns the source markup into styled text, and concatenating it keeps only
		// its plain characters.
		sourceText.setText("来自" + Html.fromHtml(itemInfo.getSource()));
	}

	/**
	 * 填充微博内容
	 * 
	 */
	private void fillContent() {
		String imageUrl = itemInfo.getImageUrl();
		// Empty or null hides the image view. Otherwise the thumbnail is fetched and the view gets
		// both the thumbnail URL and the large image URL.
		if ("".equals(imageUrl) || imageUrl == null) {
			contentImage.setVisibility(View.GONE);
		} else {
			loadImage(contentImage.thumbImage, contentImage, imageUrl, "thumb_");
			contentImage.setImg(imageUrl, itemInfo.getLargeImageUrl());
		}
		contentText.setText(itemInfo.getText());

		// 被转发微博
		if (itemInfo.getRetweeted() != null) {
			// The repost block is only made visible when a reposted item exists; otherwise it
			// keeps whatever visibility the layout gives it.
			retweetLayout.setVisibility(View.VISIBLE);
			forwardUsername.setText(itemInfo.getRetweeted().getUserName());
			statusText.setText(itemInfo.getRetweeted().getText());
			String rtImageUrl = itemInfo.getRetweeted().getImageUrl();
			if ("".equals(rtImageUrl) || rtImageUrl == null) {
				retweetImage.setVisibility(View.GONE);
			} else {
				loadImage(retweetImage.thumbImage, retweetImage, rtImageUrl,
						"thumb_");
				retweetImage.setImg(rtImageUrl, itemInfo.getRetweeted().getLargeImageUrl());
			}
		}

		forwardCountText.setText(itemInfo.getForwardCount());
		commentCountText.setText(itemInfo.getCommentCount());
	}

	/**
	 * The footer is removed and then added again so it is attached exactly once; footerView is the
	 * only footer this list is given.
	 */
	private void showLoadingFooter() {
		if (contentList.getFooterViewsCount() > 0)
			contentList.removeFooterView(footerView);
		contentList.addFooterView(footerView);
		footerText.setText(getResources().getString(R.string.loading_n));
		footerProgress.setVisibility(View.GONE);
		footerInfo.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * The message depends on binding. A bound account gets the no-data text. An unbound one gets
	 * the bind prompt, and its info area gets a BindAccountClickListener.
	 */
	private void showEmptyFooter(String text) {
		if (contentList.getFooterViewsCount() > 0)
			contentList.removeFooterView(footerView);
		contentList.addFooterView(footerView);
		footerProgress.setVisibility(View.GONE);
		if (cache.isBound(sname)) {
			footerText.setText(getResources().getString(R.string.weibo_no_data));
		} else {
			footerText.setText(getResources().getString(
					R.string.weibo_bangding_chaka));
			footerInfo.setOnClickListener(new BindAccountClickListener(this));
		}
	}

	/**
	 * 请求微博列表数据
	 */
	final void requestData() {
		try {
			WeiboApi.loadComments(sname, itemInfo.getId(), page, pageSize,
					requestHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取微博账号的绑定状态
	 */
	public String getBindStatus(String sname) {
		WeiboUserInfor infor = cache.getUserInfo(sname);
		return infor.mark;
	}

	Handler imageHandler = new InfoImageHandler(this);

	public void back(View v) {
		finish();
	}

	public void btn_click(View view) {
		// The network check runs before the switch, so when offline every button here but wb_back
		// only shows a toast.
		if (view.getId() != R.id.wb_back && !ToastHelper.isNetworkAvailable(this)) {
			ToastHelper.showToast(R.string.network_error);
			return;
		}
		String zf = "";
		Intent intent;
		switch (view.getId()) {
		case R.id.wb_back:
			finish();
			break;
		case R.id.wb_pinglun:
			// Commenting needs a bound account. Otherwise a toast is shown and the bind page
			// opens, with uid and sname appended to bindUrl.
			if (getBindStatus(sname).equals("true")) {
				intent = new Intent(WeiboInfoActivity.this,
						WeiboCommentActivity.class);
				intent.putExtra("sid", itemInfo.getId());
				intent.putExtra("sname", sname);
				startActivity(intent);
			} else {
				ToastHelper.showToast("微博未绑定");

				intent = new Intent();
				intent.putExtra("url", bindUrl + "&uid=" + uid + "&sname="
						+ sname);
				intent.putExtra("sname", sname);
				intent.setClass(this, WeiboBangdingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.wb_zhuanfa:
			if (getBindStatus(sname).equals("true")) {
				// Only a repost prefills the forward text, built as "//@" plus author, colon and
				// text; an original post starts with an empty text.
				if (itemInfo.isRetweet()) {
					zf = "//@" + itemInfo.getUserName() + ":" + itemInfo.getText();
				}
				intent = new Intent(this, WeiboForwardActivity.class);
				intent.putExtra("sid", itemInfo.getId());
				intent.putExtra("sname", sname);
				intent.putExtra("text", zf);
				startActivity(intent);
			} else {
				ToastHelper.showToast("微博未绑定");
				intent = new Intent();
				intent.putExtra("url", bindUrl + "&uid=" + uid + "&sname="
						+ sname);
				intent.putExtra("sname", sname);
				intent.setClass(this, WeiboBangdingActivity.class);
				startActivity(intent);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_content);
		noPcImage = (ImageView) findViewById(R.id.wb_no_pc);
		cache = CacheDb.getInstance();
		sname = getIntent().getStringExtra("sname");
		uid = PrefsStore.getString("set_user");
		selector = new Selector(this);
		preferences = getSharedPreferences("sharebind",
				Context.MODE_PRIVATE);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 确定按键退出,Back按键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first. Each return reloads the comments from page 1,
		// so one just posted shows.
		page = 1;
		dataList.clear();
		showLoadingFooter();
		// showLoadingFooter hides the progress bar, so it is shown again here, with the loading
		// text, for the first request.
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(getResources().getString(R.string.loading));
		fillViews();
		super.onResume();
	}

	public void refresh(View id) {
		try {
			// The list is cleared and page is reset to 1, then fillViews requests page 1.
			showLoadingFooter();
			// Unlike onResume, the progress bar stays hidden and the footer keeps the text
			// showLoadingFooter sets.
			page = 1;
			if (dataList != null) {
				dataList.clear();
			}
			fillViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Base bind address; the click handlers append the uid and sname parameters to it.
	 */
	static String bindUrl = "http://push.cms.publisher.example/wb/bind_v2.php?pid=10056&cid=3";
	static String apiUrl = "http://push.cms.publisher.example/wb/api_v2.php";

}
