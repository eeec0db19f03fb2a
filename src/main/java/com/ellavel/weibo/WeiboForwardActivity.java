/*
 * Screen for forwarding a post, using the comment screen's layout. onCreate fills the editor with
 * the text extra, shows the remaining count, and warns when the text is too long. A TextWatcher
 * keeps the count current, ForwardSendClickListener sends, and ForwardHandler receives the
 * results.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.WeiboCallback;
import com.utils.cache.CacheDb;
import com.seltaro.R;

public class WeiboForwardActivity extends Activity implements WeiboCallback {
	private TextView titleText;
	private ImageView backButton;
	private ImageView sendButton;
	private TextView markText;
	String sname;
	EditText contentEdit;
	TextView countText;// 剩余字数提示
	CheckBox checkBox;
	int maxLength = 280;// 最大字数限制
	View loadingView;
	private String text;
	String sid;
	private CacheDb cacheManager;
	@Override
	public void onCallback(String sname) {
	}
	/**
	 * Scores text the same way as the comment screen: the length plus one extra for each char that
	 * countDoubleBytes finds.
	 */
	public static int countWeiboLength(String value) {
		if (value == null || "".equals(value)) {
			return 0;
		} else {
			return value.length() + countDoubleBytes(value);
		}
	}
	/**
	 * 获取双字节字符个数（字节大于1的字符）
	 */
	public static int countDoubleBytes(String value) {
		char[] cs = value.toCharArray();
		int count = 0;
		for (int i = 0; i < cs.length; i++) {
			// Only 0x00–0x7F and 0xFF80–0xFFFF survive the byte-and-back cast, so every other
			// char, such as any CJK character, is counted.
			if (((char) (byte) (cs[i])) != cs[i]) {
				count++;
			}
		}
		return count;
	}
	public void initViews() {
		sendButton = (ImageView) findViewById(R.id.wb_commit);
		backButton = (ImageView) findViewById(R.id.pinglun_fanhui);
		contentEdit = (EditText) findViewById(R.id.wb_pinglun_conmment);
		countText = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleText = (TextView) findViewById(R.id.wb_zf_title_image);
		markText = (TextView) findViewById(R.id.wb_pinglun_marktext);
		checkBox = (CheckBox) findViewById(R.id.wb_checkbox);
		loadingView = findViewById(R.id.loading);
		titleText.setText("微博转发");
		markText.setText(R.string.weibo_send_pinglun);
	}
	public void setListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		sendButton.setOnClickListener(new ForwardSendClickListener(this));
		contentEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				// The remaining score is shown halved with integer division. For example, 100
				// ASCII chars leave 180 and show 90, while 100 CJK chars leave 80 and show 40.
				// Going over the limit shows 0 or a negative number.
				int length = maxLength - countWeiboLength(contentEdit.getText().toString());
				countText.setText(length / 2 + "");
			}
		});
		// Setting a listener that does nothing lets the loading overlay absorb taps while it
		// shows.
		loadingView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
	}
	Handler handler = new ForwardHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_pinglun);
		initViews();
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		text = getIntent().getStringExtra("text");
		// The watcher is added later in setListeners, so this setText does not update the count,
		// and the count is computed by hand below.
		contentEdit.setText(text);
		int length = maxLength - countWeiboLength(contentEdit.getText().toString());
		countText.setText(length / 2 + "");
		// The warning fires once fewer than 2 score units remain. For example, a score of 279
		// leaves 1, and 1 / 2 = 0.
		if(length/2<=0){
			Toast.makeText(WeiboForwardActivity.this, "字数过多,请编辑后再转发……", 1000).show();
		}
		cacheManager = CacheDb.getInstance();
		setListeners();
	}
}
