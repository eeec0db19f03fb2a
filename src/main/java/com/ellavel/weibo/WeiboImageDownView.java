/*
 * Thumbnail view that shows a cached image or starts a background download. setImg stores the
 * large-image URL, loads the thumbnail under the thumb_ prefix, and shows pointImage when a large
 * URL is given. Cache names are the prefix plus the MD5 of the URL. Taps on the thumbnail go to
 * ImageClickListener, and ImageCacheTask and ImageDownHandler do the download work.
 */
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

public class WeiboImageDownView extends FrameLayout {
	View rootView;
	public ImageView thumbImage;
	ImageView pointImage;
	String bigImageUrl = "";
	View bigView;
	ImageView bigImage;
	boolean enabled = true;
	/**
	 * Shared by every instance. An inSampleSize of 4 decodes images at a quarter of their width
	 * and height.
	 */
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static {
		decodeOptions.inSampleSize = 4;
	}
	/**
	 * This constructor inflates nothing, so the child view fields stay null; only the AttributeSet
	 * constructor sets them up.
	 */
	public WeiboImageDownView(Context context) {
		super(context);
	}
	public WeiboImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(R.layout.wb_imageview, this, true);
		// Inflated without a parent, so bigView is not part of this layout.
		bigView = LayoutInflater.from(context).inflate(R.layout.bigimage_down, null);
		bigImage = (ImageView) bigView.findViewById(R.id.image);
		thumbImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_img);
		pointImage = (ImageView) rootView.findViewById(R.id.wb_myimageview_point);
		thumbImage.setOnClickListener(new ImageClickListener(this, context));
	}
	/**
	 * 加载图片，本地有缓存时直接显示，否则后台下载
	 * 
	 * @param view
	 * @param url
	 * @param imagename 缓存文件名前缀
	 */
	private void loadImage(ImageView view, String url, String imagename) {
		// A null URL also returns here, because "".equals(null) is false and the null test still
		// runs.
		if ("".equals(url) || url == null) {
			return;
		}
		String cachename = imagename + FileCache.getMD5(url);
		if (FileCache.fileExists("image/" + cachename)) {
			try {
				view.setImageDrawable(FileCache.loadDrawable(cachename));
				view.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			new Thread(new ImageCacheTask(this, url, imagename)).start();
			// The URL is stored as the tag of bigImage, not of the view passed in.
			bigImage.setTag(url);
		}
	}
	Handler handler = new ImageDownHandler(this);
	public void setImg(String url, String bigurl) {
		this.bigImageUrl = bigurl;
		loadImage(thumbImage, url, "thumb_");
		// A null or empty large URL is stored as "", and pointImage's visibility is left as it
		// was.
		if ("".equals(bigImageUrl) || bigImageUrl == null) {
			bigImageUrl = "";
		} else {
			pointImage.setVisibility(View.VISIBLE);
		}
	}
}
