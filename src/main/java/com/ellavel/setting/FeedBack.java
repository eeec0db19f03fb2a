/*
 * Lets the user type feedback and an optional email and send them to the server. Leaving by the
 * back button or back key copies both fields into ShareApplication.feedbackUserKey and
 * emailUserKey. onCreate restores those drafts unless they still hold the placeholders "user_fb"
 * and "user_email", which FeedBackHandler writes after a successful send. Before calling
 * ServerApi, sendFeedback requires non-empty text of at most 1000 characters and an email that is
 * either blank or valid.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ServerApi;
import com.utils.ToastHelper;
import com.utils.Validator;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

/**
 * 用户反馈
 */
public class FeedBack extends Activity implements View.OnClickListener {

	/**
	 * Passed to ServerApi so that the send result comes back to FeedBackHandler on this activity's
	 * thread.
	 */
	Handler handler = new FeedBackHandler(this);
	ImageView back;
	ImageView send;

	public void sendFeedback() {
		EditText fb = (EditText) findViewById(R.id.suggest_info);
		EditText email = (EditText) findViewById(R.id.qq_info);
		if (fb.getText() != null && fb.getText().length() > 0) {
			// The text is saved to preferences under "suggest" as soon as it is non-empty, before
			// the length check.
			PrefsStore.putString("suggest", fb.getText().toString());
			// The limit counts characters of the typed text: 1000 passes, while 1001 shows the
			// range-limit toast and nothing is sent.
			if (fb.getText().length() > 1000) {
				Toast.makeText(this, R.string.suggest_range_limit, 2000).show();
			} else {
				String emailStr = email.getText().toString();
				// An empty email is allowed; only a non-empty one must pass Validator.isEmail.
				if (null == emailStr || "".equals(emailStr) || Validator.isEmail(emailStr)) {
					// The sending toast appears before the request; success or failure is reported
					// later by the handler.
					ToastHelper.showToast(this, getResources().getString(R.string.send_text));
					ServerApi.sendFeedback(emailStr, fb.getText().toString(), handler);
				}
				else
				{
					ToastHelper.showToast(R.string.regular_email_fail);
				}
			}
		} else {
			Toast.makeText(this, R.string.data_not_null, 2000).show();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			// 保存用户数据
			EditText fb = (EditText) findViewById(R.id.suggest_info);
			EditText email = (EditText) findViewById(R.id.qq_info);
			// Keeping the drafts in static fields lets a later FeedBack screen refill them in
			// onCreate.
			ShareApplication.feedbackUserKey = fb.getText().toString();
			ShareApplication.emailUserKey = email.getText().toString();
			finish();
			break;
		case R.id.send:
			sendFeedback();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.st_feedback);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		send = (ImageView) findViewById(R.id.send);
		send.setOnClickListener(this);

		EditText fb = (EditText) findViewById(R.id.suggest_info);
		EditText email = (EditText) findViewById(R.id.qq_info);
		// The placeholders mean there is no draft to restore; any other value, including an empty
		// string saved from an empty field, is put back into the field.
		if (!ShareApplication.feedbackUserKey.equals("user_fb")) {
			fb.setText(ShareApplication.feedbackUserKey);
		}
		if (!ShareApplication.emailUserKey.equals("user_email")) {
			email.setText(ShareApplication.emailUserKey);
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 保存用户数据
			EditText fb = (EditText) findViewById(R.id.suggest_info);
			EditText email = (EditText) findViewById(R.id.qq_info);
			// Same draft saving as the back button, so the hardware back key also keeps the typed
			// text.
			ShareApplication.feedbackUserKey = fb.getText().toString();
			ShareApplication.emailUserKey = email.getText().toString();
			finish();
			// Returning true skips the default back handling, since finish has already been
			// called.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
