/*
 * Builds the rows of the picture wall. Each row view holds one inflated item layout per column,
 * kept in a RowHolder and reused when the list recycles the row. Each filled slot shows a
 * picture's title, coloured by whether a readitem record exists for it. It also shows the
 * picture's icon, loaded through the shared image cache, and tapping the icon opens the detail
 * screen. The list view it supplies is a pull-to-refresh list whose refresh runs RefreshTask.
 */
package com.ellavel.picturewall;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ArticleDao;
import com.ellavel.entity.PicItem;
import com.ellavel.view.OnRefreshListener;
import com.ellavel.view.PullToRefreshListView;
import com.seltaro.R;

import java.util.ArrayList;

public class PictureWallAdapter extends BasePictureAdapter {
	private Handler handler;
	private ArrayList rows;
	private OnRefreshListener refreshListener = new RefreshListener(this);
	private View.OnClickListener itemClickListener = new ImageClickListener(
			this);
	private FrameLayout.LayoutParams itemParams;
	private FrameLayout.LayoutParams defParams;
	private FrameLayout.LayoutParams iconParams;
	private LayoutInflater inflater;
	FragmentActivity activity;
	PictureControl control;

	// Flattens the rows currently held by the control's list adapter; the argument is not used.
	ArrayList flattenItems(ArrayList items) {
		return ListUtils.flatten(control.getWallAdapter().items);
	}

	public PictureWallAdapter(int layoutId, FragmentActivity activity) {
		super(layoutId, activity);
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		// Each item gets an equal share of the screen width, 540 of 1080 pixels with 2 columns;
		// getItemWidth reads the metrics the base constructor set.
		itemParams = new FrameLayout.LayoutParams(getItemWidth(),
				FrameLayout.LayoutParams.WRAP_CONTENT);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		
		// Placeholder and icon sizes scale from the screen width with integer division: at 1080
		// pixels the placeholder is 490 by 431 and the icon 427 by 319.
		int defWidth = w * 218 / 480;
		int defHeight = defWidth * 192 / 218;
		
		int iconWidth = w * 190 / 480;
		int iconHeight = iconWidth * 142 / 190;
		
		defParams = new FrameLayout.LayoutParams(defWidth, defHeight);
		iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
		iconParams.gravity = Gravity.CENTER;
		iconParams.topMargin = -6;
	}

	private int getItemWidth() {
		int w = metrics.widthPixels;
		return w / getColumns();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int rowSize = ((ArrayList) rows.get(position)).size();
		LinearLayout row;

		RowHolder holder = null;
		// A new row inflates all column slots once; a recycled row reuses them from its holder, so
		// slots are never added twice.
		if (convertView == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			holder = new RowHolder();
			holder.views = new ArrayList();
			for (int i = 0; i < getColumns(); i++) {
				View view = inflater.inflate(layoutId, null);
				view.findViewById(R.id.picture_wall_def).setLayoutParams(
						defParams);
				view.setLayoutParams(itemParams);
				holder.views.add(view);
				row.addView(view);
			}
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (RowHolder) convertView.getTag();
		}

		// Only the first rowSize slots are filled; the last row may hold fewer items than there are
		// columns.
		for (int i = 0; i < rowSize; i++) {
			View view = (View) holder.views.get(i);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.picture_wall_icon);
			TextView textView = (TextView) view
					.findViewById(R.id.picture_wall_title);
			// Matches the picture's place in the flattened list because every row but the last is
			// full: row 3, slot 1 gives 7.
			int index = getColumns() * position + i;
			imageView.setTag(index);
			imageView.setOnClickListener(itemClickListener);
			textView.setText(((PicItem) ((ArrayList) rows.get(position)).get(i)).title);
			// The nid is escaped as an SQL string literal before it goes into the where clause.
			String where = "nid=" + DatabaseUtils.sqlEscapeString("pic_" + ((PicItem) ((ArrayList) rows.get(position)).get(i)).nid);
			if(ArticleDao.getCount("readitem", where) > 0) {
				textView.setTextColor(activity.getResources().getColor(R.color.list_item_read));
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.list_item_unread));
			}
			imageView.setLayoutParams(iconParams);
			ShareApplication.cache.setDefaultImage(R.drawable.picture_wall_icon_thum);
			ShareApplication.cache.loadImage("http://picwall.example"
					+ ((PicItem) ((ArrayList) rows.get(position)).get(i)).icon,
					imageView);
		}

		// Slots past the last item are hidden. A full row shows every slot again, which undoes
		// that hiding when the view is recycled.
		if (rowSize < getColumns()) {
			for (int i = getColumns() - 1; i > rowSize - 1; i--) {
				View view = (View) holder.views.get(i);
				view.setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < getColumns(); i++) {
				View view = (View) holder.views.get(i);
				view.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void attach(PictureControl pictureControl) {
		super.attach(pictureControl);
		control = pictureControl;
		handler = control.getHandler();
	}

	@Override
	public void setData(PictureModel pictureModel, ArrayList rows) {
		// The model is what RefreshTask reloads; rows are what getView reads, indexed by position.
		this.model = pictureModel;
		this.rows = rows;
	}

	PictureModel model;
	PullToRefreshListView listView;

	@Override
	public ListView createListView() {
		// The inflated layout's root must be a PullToRefreshListView for this cast; the reference
		// is kept so RefreshTask can end the refresh.
		listView = (PullToRefreshListView) inflater.inflate(
				R.layout.picturewall_list, null);
		listView.setOnRefreshListener(refreshListener);
		return listView;
	}
}
