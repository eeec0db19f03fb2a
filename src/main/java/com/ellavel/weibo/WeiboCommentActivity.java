/*
 * Screen for writing a comment on a post, identified by the sid and sname extras. Sending goes
 * through CommentSubmitListener, text edits through CommentTextWatcher, and results through
 * CommentHandler. countWeiboLength scores text by counting wide characters twice.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.WeiboCallback;
import com.seltaro.R;

public class WeiboCommentActivity extends Activity implements WeiboCallback {
	private TextView titleText;
	private ImageView backButton;
	private ImageView sendButton;
	private TextView markText;
	String sname;
	String sid;
	EditText commentEdit;
	TextView countText;// 剩余字数提示
	CheckBox checkBox;
	/**
	 * Measured in score units, where each wide character counts as 2.
	 */
	int maxLength = 280;// 最大字数限制
	View loadingView;
	@Override
	public void onCallback(String sname) {
	}
	/**
	 * 获取字符串长度（字节数，1个汉子算两个字符）
	 */
	public static int countWeiboLength(String value) {
		// Null or empty text scores 0 without calling countDoubleBytes.
		if (value == null || "".equals(value)) {
			return 0;
		} else {
			// 在获取字符串长度的时候，用字符串长度+双字节字符的个数
			return value.length() + countDoubleBytes(value);
		}
	}
	/**
	 * 获取双字节字符个数（字节大于1的字符）
	 */
	public static int countDoubleBytes(String value) {
		// Counts the chars that do not survive a round trip through byte.
		char[] cs = value.toCharArray();
		int count = 0;
		for (int i = 0; i < cs.length; i++) {
			// The byte cast keeps the low 8 bits and the char cast sign-extends them, so only
			// 0x00–0x7F and 0xFF80–0xFFFF compare equal. For example, 'é' (0xE9) becomes 0xFFE9
			// and is counted, so "aé" scores 2 + 1 = 3.
			if (((char) (byte) (cs[i])) != cs[i]) {
				count++;
			}
		}
		return count;
	}
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.pinglun_fanhui);
		sendButton = (ImageView) findViewById(R.id.wb_commit);
		checkBox = (CheckBox) findViewById(R.id.wb_checkbox);
		commentEdit = (EditText) findViewById(R.id.wb_pinglun_conmment);
		countText = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleText = (TextView) findViewById(R.id.wb_zf_title_image);
		titleText.setText("微博评论");
		markText = (TextView) findViewById(R.id.wb_pinglun_marktext);
		markText.setText(R.string.weibo_send_zhuanfa);
		loadingView = findViewById(R.id.loading);
	}
	public void setListeners() {
		sendButton.setOnClickListener(new CommentSubmitListener(this));
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// A click listener that does nothing makes the loading overlay absorb taps, so the views
		// under it are not pressed while it shows.
		loadingView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}
	Handler handler = new CommentHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_pinglun);
		initViews();
		// The extras are stored before the listeners are set, and the listeners read them later.
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		setListeners();
	}
}
