/*
 * Favorites screen with tabs for saved articles and saved picture sets that share one content
 * area. change reads a tab index from the clicked view's tag, slides the highlight icon toward
 * that tab, and swaps the matching panel's layout into contentLayout. Each panel and its layout
 * are built, initialized and loaded only the first time their tab is chosen, then reused. The
 * chosen panel becomes currentPanel, which onResume reloads each time the screen returns to the
 * front; initViews opens the article tab first.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ellavel.entity.Data;
import com.utils.Reloadable;
import com.seltaro.R;

public class Shouchang extends Activity {

	/**
	 * Length of both icon arrays; the tag on each tab view must be a valid index into them.
	 */
	final int tabCount = 4;
	ImageView[] tabIcons = null;
	ImageView[] tabIconsSelected = null;
	/**
	 * The highlight icon currently shown; select hides it and shows the new one, and slideTo
	 * measures the slide from its left edge.
	 */
	ImageView selectedIcon;

	/**
	 * Set by change and reloaded by onResume; it stays null until the first tab is chosen.
	 */
	Reloadable currentPanel = null;
	RelativeLayout favLayout = null;
	FavoritesPanel favPanel;
	RelativeLayout picLayout = null;
	PicFavoritesPanel picPanel;
	RelativeLayout contentLayout;
	Data data = null;
	ListView listView = null;
	

	/**
	 * Called when the slide ends: it hides the old highlight, shows the target and makes the
	 * target the new selectedIcon, so the next slide starts from there.
	 */
	final void select(View view) {
		selectedIcon.setVisibility(View.INVISIBLE);
		view.setVisibility(View.VISIBLE);
		selectedIcon = (ImageView) view;
	}
	
	private void slideTo(View view) {
		// The x distance is the gap between the left edges of the target and current icons; for
		// example, 300 minus 60 moves the current highlight 240 pixels right, and a negative gap
		// moves it left.
		TranslateAnimation anim = new TranslateAnimation(0, view.getLeft() - selectedIcon.getLeft(), 0, 0);
		anim.setDuration(400);
		// With no fill before or after, the moved icon snaps back when the animation ends, and the
		// listener's select swaps visibility at that moment so the highlight appears at the
		// target.
		anim.setFillAfter(false);
		anim.setFillBefore(false);
		anim.setAnimationListener(new TabAnimationListener(this, view));
		selectedIcon.startAnimation(anim);
		
	}
	
	public void initViews() {
		tabIcons = new ImageView[tabCount];
		tabIconsSelected = new ImageView[tabCount];
		tabIconsSelected[0] =  (ImageView) findViewById(R.id.fav_cloud0);
		// selectedIcon must be set before change runs, because slideTo reads its position.
		selectedIcon = tabIconsSelected[0];
		tabIconsSelected[1] =  (ImageView) findViewById(R.id.fav_cloud1);
		// Opens the article tab on start, which also creates and loads its panel.
		change(findViewById(R.id.fav_two_title1));
	}

	public void change(View v) {
		// The tag must be a decimal string such as "0" or "1"; a missing tag or a non-number
		// throws here.
		int tabIndex = Integer.parseInt(v.getTag().toString());
		slideTo(tabIconsSelected[tabIndex]);
		// Only one panel layout is attached at a time; the other stays held in its field without
		// being attached.
		contentLayout.removeAllViews();

		switch (v.getId()) {
		case R.id.fav_two_title1:
		
			if (favLayout == null) {
				favLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shoucangitem, null);

				favPanel = new FavoritesPanel(this, favLayout);
				// initViews must run before reload so that the list view and listeners exist when
				// the loaded data is shown.
				favPanel.initViews();
				contentLayout.addView(favLayout);
				// The first load for this tab starts here; later switches to this tab reuse the
				// loaded panel without reloading it.
				favPanel.reload("init");
			} else {
				contentLayout.addView(favLayout);
			}
			currentPanel = favPanel;
			break;
		case R.id.fav_two_title2:
			if (picLayout == null) {
				picLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shoucangitem, null);
				picPanel = new PicFavoritesPanel(this, picLayout);
				
				picPanel.initViews();
				contentLayout.addView(picLayout);
				picPanel.reload("init");
			} else {
				contentLayout.addView(picLayout);
			}
			currentPanel = picPanel;
			break;

		}
	}

	public void close(View v) {
		this.finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, and this order keeps that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_shoucang);
		// contentLayout has to be found before initViews, because initViews calls change, which
		// adds a panel to it.
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		initViews();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (currentPanel != null) {
			// This also runs right after onCreate, when currentPanel is already the article tab.
			currentPanel.reload("");
		}
		super.onResume();
	}
}
