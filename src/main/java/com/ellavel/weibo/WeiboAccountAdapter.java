/*
 * List adapter for the bind screen, with one row per site named in the wb_snames resource. Rows
 * are built from the cached user-info map, which holds a mark and a nickname for each site. Each
 * row's button is tagged with its site name and handled by BindClickListener, which binds or
 * unbinds. Unbind replies arrive at callbackHandler, which updates the cache and calls refresh to
 * rebuild the rows.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.dao.ServerApi;
import com.utils.cache.CacheDb;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定和解绑
 *
 */
public class WeiboAccountAdapter extends BaseAdapter {
	/**
	 * Each entry is a Map with keys title, sname, img, mark and nic, rebuilt by buildAccountList.
	 */
	private List accounts;//存放所有的账户信息
	private LayoutInflater inflater;//将布局文件转换成对应的view对象
	CacheDb cacheManager; // 本地缓存操作
	/**
	 * Maps a site name to a Map holding "mark" and "username", as read from the cache.
	 */
	private Map userInfoMap = new HashMap();// 记录绑定后用户相关信息
	public Map itemExtras = new HashMap();
	Activity activity;
	/**
	 * Static, so every adapter, AdapterHandler and BindClickListener use the handler passed to the
	 * most recently constructed adapter.
	 */
	public static Handler messageHandler; // 用于通知显示或隐藏进度条
	// 绑定微博相关URL
	static String bindUrl = "http://push.cms.vendor.example/wb/bind_v2.php?pid=10056&cid=3";
	// 绑定人人网相关URL
	static String renrenBindUrl = "http://push.cms.vendor.example/wb/renren/bind_v2.php?pid=10056&cid=3";
	/**
	 * Read from the "set_user" preference, and appended as uid to every bind URL.
	 */
	String userId;// 用户ID,用于与服务器交互
	/**
	 * The wb_snames string, searched by substring to decide which sites get rows.
	 */
	private String snameList;//存放所有的站名
	// 通过viewHolder模式进行缓存
	ViewHolder viewHolder = null;
	private String pendingState = "";
	/**
	 * Created at field initialisation, before the constructor body runs. Its replies update the
	 * cache and refresh this adapter.
	 */
	Handler callbackHandler = new AdapterHandler(this);
	/**
	 * WeiboAccountAdapter构建函数
	 * @param activity  该类所使用的Activity
	 * @param messageHandler 消息管理类
	 */
	public WeiboAccountAdapter(Activity activity, Handler messageHandler) {
		inflater = LayoutInflater.from(activity);
		cacheManager = CacheDb.getInstance();
		this.activity = activity;
		// Assigns the static field, replacing any handler set by an earlier adapter.
		this.messageHandler = messageHandler;
		snameList = activity.getResources().getString(R.string.wb_snames);
		userInfoMap = cacheManager.getUserInfoMap();
		userId = PrefsStore.getString("set_user");
		// userId is read again after fetchUid. If fetchUid throws, the exception is only printed
		// and the stored value is kept.
		if ("".equals(userId)) {// 如果userId为空，先初始化用户再重新读取userId
			try {
				ServerApi.fetchUid("10056", activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userId = PrefsStore.getString("set_user");
		}
		// Must run after snameList and userInfoMap are set, because buildAccountList reads both.
		accounts = buildAccountList();// 构建accounts
	}
	
	/**
	 * 构建账户信息
	 * @return 返回账户的List
	 */
	//"sina","qq","163","sohu","renren"
	private List buildAccountList() {
		// Resets the accounts field as well as returning it. Rows always come out in the order
		// sina, qq, 163, sohu, renren, whatever the order in snameList.
		accounts = new ArrayList();
		//存放微博账号信息
		Map accountInfo ;
		//存放用户信息
		Map userInfo;
		//新浪微博
		if(snameList.indexOf("sina")!=-1){
			userInfo = (Map) userInfoMap.get("sina");
			accountInfo = new HashMap();
			accountInfo.put("title", "新浪微博");
			accountInfo.put("sname", "sina");
			accountInfo.put("img", R.drawable.sina_logo);
			accountInfo.put("mark", userInfo.get("mark"));
			accountInfo.put("nic", userInfo.get("username"));
			accounts.add(accountInfo);
		}
		//腾讯微博
		if(snameList.indexOf("qq")!=-1){
			userInfo = (Map) userInfoMap.get("qq");
			accountInfo = new HashMap();
			accountInfo.put("title", "腾讯微博");
			accountInfo.put("sname", "qq");
			accountInfo.put("img", R.drawable.qq_logo);
			accountInfo.put("mark", userInfo.get("mark"));
			accountInfo.put("nic", userInfo.get("username"));
			accounts.add(accountInfo);
		}
		//网易微博
		if(snameList.indexOf("163")!=-1){
			userInfo = (Map) userInfoMap.get("163");
			accountInfo = new HashMap();
			accountInfo.put("title", "网易微博");
			accountInfo.put("sname", "163");
			accountInfo.put("img", R.drawable.wy_logo);
			accountInfo.put("mark", userInfo.get("mark"));
			accountInfo.put("nic", userInfo.get("username"));
			accounts.add(accountInfo);
		}
		//搜狐微博
		if(snameList.indexOf("sohu")!=-1){
			userInfo = (Map) userInfoMap.get("sohu");
			accountInfo = new HashMap();
			accountInfo.put("title", "搜狐微博");
			accountInfo.put("sname", "sohu");
			accountInfo.put("img", R.drawable.sohu_logo);
			accountInfo.put("mark", userInfo.get("mark"));
			accountInfo.put("nic", userInfo.get("username"));
			accounts.add(accountInfo);
		}
		//人人网
		if(snameList.indexOf("renren")!=-1){
			userInfo = (Map) userInfoMap.get("renren");
			accountInfo = new HashMap();
			accountInfo.put("title", "人人网");
			accountInfo.put("sname", "renren");
			accountInfo.put("img", R.drawable.renren_logo);
			accountInfo.put("mark", userInfo.get("mark"));
			accountInfo.put("nic", userInfo.get("username"));
			accounts.add(accountInfo);
		}
		return accounts;
	}
	
	/**
	 * 依据放入的站名信息获得微博标记
	 * @param sname 微博站名，如sina,163
	 * @return 如果为false表示未授权，true表示已经授权
	 */
	public String getMark(String sname) {
		// Reads the cache directly rather than the accounts list, so the result reflects writes
		// made since the last refresh.
		return cacheManager.getAccount(sname).mark;
	}
	
	/**
	 * 进行刷新（刷新账户信息，并通知Adapter）
	 */
	public void refresh(){
		// The cache is reloaded first, then the rows are rebuilt, and only then is the list
		// notified, so the views redraw from fresh data.
		userInfoMap = cacheManager.getUserInfoMap();
		accounts = buildAccountList();
		notifyDataSetChanged();
	}
	
	/**
	 * 返回账户数目
	 */
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from accounts, so getItem and getItemId are not used for
		// display.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 刷新绑定列表
	 */
	@Override
	public View getView(int position, View view, ViewGroup listView) {
		final int index = position;
		// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only when a
		// row is first inflated.
		if (view == null) {//如果view为空
			viewHolder = new ViewHolder(this);
			view = inflater.inflate(R.layout.wb_weiboguanli_list, null);
			viewHolder.image = (ImageView) view.findViewById(R.id.st_weibo_image);
			viewHolder.title = (TextView) view.findViewById(R.id.st_weibo_title);
			viewHolder.subtitle = (TextView) view.findViewById(R.id.st_weibo_title2);
			viewHolder.selector = (ImageView) view.findViewById(R.id.st_weibo_xuanze);
			view.setTag(viewHolder);
		} else {//如果view不为空
			viewHolder = (ViewHolder) view.getTag();
		}
		//设置TAG为sname
		viewHolder.selector.setTag(((Map) accounts.get(index)).get("sname").toString());
		//设置图标
		viewHolder.image.setBackgroundResource((Integer) ((Map) accounts.get(index)).get("img"));
		//设置二级标题（昵称）
		viewHolder.subtitle.setText(((Map) accounts.get(index)).get("nic").toString());
		//设置一级标题
		viewHolder.title.setText(((Map) accounts.get(index)).get("title").toString());
		//随着用户名的设置，需要设置相对应的图标（true为取消授权；false为授权）
		if (((Map) accounts.get(index)).get("mark").equals("true")) {//图片为取消授权
			viewHolder.selector.setBackgroundResource(R.drawable.wb_qxbangding_btn);
		} else if(((Map) accounts.get(index)).get("mark").equals("false")){//图片为授权
			// A mark other than "true" or "false" sets no background, so a recycled row keeps the
			// button image it had before.
			viewHolder.selector.setBackgroundResource(R.drawable.wb_bangding_btn);
		}
		// 对View设置相应的事件监听
		viewHolder.selector.setOnClickListener(new BindClickListener(this));
		// Each call sets a new BindClickListener. The site-name tag set above tells it which site
		// the row is for.
		return view;
	}
}
