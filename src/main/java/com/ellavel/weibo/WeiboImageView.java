package com.ellavel.weibo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.utils.FileCache;
import com.seltaro.R;

import java.io.IOException;

/**
 * Thumbnail view with a magnifier mark for items that also have a large image. Only the XML
 * constructor inflates the children; the one-argument constructor leaves thumbImage null.
 */
public class WeiboImageView extends FrameLayout {
	View rootView;
	public boolean enabled=true;
	public ImageView thumbImage;// 小图缩略图 默认显示
	ImageView pointImage;// 添加放大镜 显示是否有大图
	String bigImageUrl = "";// 大图URL

	View bigView;
	ImageView bigImage;

	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();// 缩放比例为2
	static {
		// Shared by all instances: each side is decoded at half size, so a 400x400 image becomes
		// 200x200 with a quarter of the pixels.
		decodeOptions.inSampleSize = 2;
	}
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public WeiboImageView(Context context) {
		super(context);
	}
	public WeiboImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(R.layout.wb_imageview, this, true);
		bigView = LayoutInflater.from(context).inflate(R.layout.bigimage_new, null);
		bigImage = (ImageView) bigView.findViewById(R.id.image);
		thumbImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_img);
		pointImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_point);
		thumbImage.setOnClickListener(new ZoomClickListener(this, context));
	}
	/**
	 * 加载图片，本地有缓存时直接显示，否则后台下载
	 * 
	 * @param view
	 * @param url
	 * @param pre_url_string 缓存文件名前缀
	 */
	final void loadImage(ImageView view, String url, String pre_url_string) {
		// Null or empty URLs are ignored and the view is left unchanged.
		if ("".equals(url) || url == null) {
			return;
		}
		// The cache key is the prefix plus the MD5 of the URL. Existence is checked under
		// "image/", while loading uses the bare name.
		String cachename = pre_url_string + FileCache.getMD5(url);
		if (FileCache.fileExists("image/" + cachename)) {
			try {
				view.setImageDrawable(FileCache.loadDrawable(cachename));
				view.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// On a cache miss, the load runs off the UI thread. The URL is stored as the tag of the
			// view it is meant for.
			new Thread(new ImageLoadTask(this, url, pre_url_string)).start();
			view.setTag(url);
		}
	}
	Handler handler = new ImageViewHandler(this);
	/**
	 * 包含大图 和小图
	 * 
	 * @param imageUrl
	 * @param bigImageUrl
	 */
	public void setImg(String imageUrl, String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
		loadImage(thumbImage, imageUrl, "thumb_");
		// A null large URL is normalised to "". The mark is shown only when a large URL exists and
		// is never hidden again here.
		if ("".equals(this.bigImageUrl) || this.bigImageUrl == null) {
			this.bigImageUrl = "";
		} else {
			pointImage.setVisibility(View.VISIBLE);
		}
	}
}
