/*
 * Shows st_version without a title bar, fills version_text by formatting the package's versionName
 * into the version_text string, and finishes when the back view is clicked.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltaro.R;

/**
 * 版本信息: shows the installed version.
 */
public class Version extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.st_version);
		findViewById(R.id.back).setOnClickListener(this);
		try {
			String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.version_text)).setText(getString(
					R.string.version_text, name));
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure the text keeps its layout value.
			e.printStackTrace();
		}
	}
}
