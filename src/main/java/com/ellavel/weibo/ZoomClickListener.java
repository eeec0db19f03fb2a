package com.ellavel.weibo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.utils.DialogUtil;
import com.seltaro.R;

/**
 * ZoomClickListener类主要是完成对图片点击操作后的动作：在对话框中显示放大的图片
 *
 */
class ZoomClickListener implements View.OnClickListener {

	private final Context context;
	final WeiboImageView view;

	/**
	 * ZoomClickListener类的构造函数
	 * @param view 该点击事件所在的WeiboImageView的实例
	 * @param context 该点击事件所在的Activity
	 */
	ZoomClickListener(WeiboImageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * 点击事件函数
	 */
	@Override
	public void onClick(View v) {
		if (!"".equals(view.bigImageUrl)) {
			// A new dialog view is inflated on every click.
			view.bigView = LayoutInflater.from(context).inflate(R.layout.bigimage_new, null);
			view.bigView.setEnabled(true);
			DialogUtil.showDialog((Activity) context, view.bigView, R.style.dialoga);
			// bigImage must be assigned before loadImage, because ImageViewHandler searches
			// view.bigImage for the finished image.
			view.bigImage = (ImageView) view.bigView.findViewById(R.id.image);
			view.bigImage.setEnabled(false);
			// The third argument is the prefix "bmiddle_", passed through unchanged.
			view.loadImage(view.bigImage, view.bigImageUrl, "bmiddle_");
		}
	}
}
