/*
 * Lets the user pick a small, middle or large reading text size, stored in preferences under
 * "set_text" as 1, 2 or 3. Each choice saves the value, marks the tapped button with its
 * highlighted image, resets the other two buttons to normal, and swaps the preview image in the
 * pic layout. onCreate highlights the middle button by default, then restores the look that
 * matches the saved value; for any value other than 1, 2 or 3 the default stays.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.utils.cache.PrefsStore;
import com.seltaro.R;

/**
 * 用户调整字体
 * 
 */
public class TextSize extends Activity implements View.OnClickListener {

	ImageView back;
	ImageView big;
	ImageView middle;
	ImageView small;
	LinearLayout pic;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.big:
			// The same three values are matched in onCreate to restore the selection.
			PrefsStore.putInt("set_text", 3);
			big.setBackgroundResource(R.drawable.big_h);
			small.setBackgroundResource(R.drawable.small_n);
			middle.setBackgroundResource(R.drawable.middle_n);
			pic.setBackgroundResource(R.drawable.fontsize_large2x2);
			break;
		case R.id.middle:
			PrefsStore.putInt("set_text", 2);
			middle.setBackgroundResource(R.drawable.middle_h);
			small.setBackgroundResource(R.drawable.small_n);
			big.setBackgroundResource(R.drawable.big_n);
			pic.setBackgroundResource(R.drawable.fontsize_middle2x);
			break;
		case R.id.samll:
			PrefsStore.putInt("set_text", 1);
			big.setBackgroundResource(R.drawable.big_n);
			small.setBackgroundResource(R.drawable.small_h);
			middle.setBackgroundResource(R.drawable.middle_n);
			pic.setBackgroundResource(R.drawable.fontsize_small2x2);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.st_textsize);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		big = (ImageView) findViewById(R.id.big);
		middle = (ImageView) findViewById(R.id.middle);
		small = (ImageView) findViewById(R.id.samll);

		big.setOnClickListener(this);
		middle.setOnClickListener(this);
		// Middle is highlighted first as the default; the switch below overrides it when a size
		// has been saved.
		middle.setBackgroundResource(R.drawable.middle_h);
		small.setOnClickListener(this);

		pic = (LinearLayout) findViewById(R.id.pic);


		// Each case sets all three buttons and the preview so the screen matches the saved size;
		// for example, a saved 3 highlights big and shows the large preview.
		switch (PrefsStore.getInt("set_text")) {
		case 1:
			big.setBackgroundResource(R.drawable.big_n);
			middle.setBackgroundResource(R.drawable.middle_n);
			small.setBackgroundResource(R.drawable.small_h);
			pic.setBackgroundResource(R.drawable.fontsize_small2x2);
			break;
		case 2:
			big.setBackgroundResource(R.drawable.big_n);
			small.setBackgroundResource(R.drawable.small_n);
			middle.setBackgroundResource(R.drawable.middle_h);
			pic.setBackgroundResource(R.drawable.fontsize_middle2x);
			break;
		case 3:
			big.setBackgroundResource(R.drawable.big_h);
			middle.setBackgroundResource(R.drawable.middle_n);
			small.setBackgroundResource(R.drawable.small_n);
			pic.setBackgroundResource(R.drawable.fontsize_large2x2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key and the back button both just close the screen; the size was already
			// saved when it was tapped.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
