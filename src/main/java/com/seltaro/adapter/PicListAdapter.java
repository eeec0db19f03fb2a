/*
 * Shows pictures in pairs: each item is a Pictorial holding up to two PicItems, drawn side by side
 * in one row. getView tags each cell with its PicItem and each ImageView with its icon URL, and
 * the click, long-click and image handlers read these tags back. With a category set, a long press
 * leads to deletion. openDetail flattens the pairs so that the detail screen gets an index over
 * single pictures.
 */
package com.seltaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;
import com.utils.cache.PictorialUtils;
import com.seltaro.R;
import com.app.ui.ImageDetailActivity;

import java.util.ArrayList;

public class PicListAdapter extends BaseAdapter {
	ListView listView;
	Activity activity;
	public String category;
	public ArrayList items;
	public BitmapFactory.Options options = new BitmapFactory.Options();
	final Handler handler = new Handler();
	
	public PicListAdapter(Activity activity, ArrayList items, ListView lv,String category) {
		super();
		// A sample size of 2 halves width and height, so a decoded bitmap needs about a quarter of
		// the memory.
		options.inSampleSize = 2; // 按一半尺寸解码
		this.activity = activity;
		this.items = items;
		this.listView = lv;
		this.category = category;
	}
	private Handler imageHandler = new ImageHandler(this);
	/**
	 * 长按监听
	 */
	 View.OnLongClickListener longClickListener = new LongClickListener(this);
	/**
	 * 点击图片监听
	 */
	 View.OnClickListener clickListener = new ItemClickListener(this);
	/**
	 * 打开图片详情activity
	 */
	public void openDetail(PicItem content) {
		        Intent intent = new Intent(activity, ImageDetailActivity.class);
				intent.putExtra("extra_image", 0);
				// The flat list is rebuilt on every open and stored in a shared static field, so
				// it matches the index passed below.
				ShareApplication.itemList= PictorialUtils.toPicItems(items);
				// The index counts single pictures, not rows; for example, the second picture of
				// row 1 is index 3.
				intent.putExtra("current_index", ShareApplication.itemList.indexOf(content)); //当前位置
				intent.putExtra("content", content); //当前图片
				activity.startActivity(intent);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row keeps its old tags and listeners
		// until they are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_pic, null);
		} 
		ImageView img1 = (ImageView) convertView.findViewById(R.id.mdimage1);
		ImageView img2 = (ImageView) convertView.findViewById(R.id.mdimage2);
		RelativeLayout relative2 = (RelativeLayout) convertView.findViewById(R.id.drawitem2);
		TextView txt1 = (TextView) convertView.findViewById(R.id.mdtext1);
		TextView txt2 = (TextView) convertView.findViewById(R.id.mdtext2);
		 View layout1 = convertView.findViewById(R.id.drawitem1);
		 View layout2 = convertView.findViewById(R.id.drawitem2);
		layout1.setOnClickListener(clickListener);
		layout2.setOnClickListener(clickListener);
		// Long-press deletion is wired only when a category was given; with a null category the
		// cells react only to clicks.
		if(category !=null){
			layout1.setLongClickable(true);
			layout2.setLongClickable(true);
			layout1.setOnLongClickListener(longClickListener);
			layout2.setOnLongClickListener(longClickListener);
		}
		PicItem c1 = null;
		PicItem c2 = null;
		try {
			c1 = ((Pictorial) items.get(position)).pic1;
			c2 = ((Pictorial) items.get(position)).pic2;
			txt1.setText(c1.title);
			String url = c1.icon;
			layout1.setTag(c1);
			img1.setTag(url);
			// Clearing the bitmap first keeps a recycled cell from showing the previous picture
			// while the new one loads.
			img1.setImageBitmap(null);
			if (url != null && url.length() > 0) {
				ShareApplication.cache.loadImage("http://media.example"+c1.icon, img1);
			}
			// The last row of an odd-length list has no second picture; INVISIBLE keeps that
			// cell's space in the layout, where GONE would remove it.
			if(c2!=null){
				txt2.setText(c2.title);
				url = c2.icon;
				layout2.setTag(c2);
				img2.setTag(url);
				img2.setImageBitmap(null);
				relative2.setVisibility(View.VISIBLE);
				if (url != null && url.length() > 0) {
					ShareApplication.cache.loadImage("http://media.example"+c2.icon, img2);
				}
			}else{
				relative2.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	
}
