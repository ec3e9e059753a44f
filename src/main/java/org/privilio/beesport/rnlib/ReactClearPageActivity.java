package org.privilio.beesport.rnlib;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

public class ReactClearPageActivity extends ReactPageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindowStyle();

		// API 26 上不固定竖屏
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			// Portrait is locked on every API level except 26 (Android O), which is left unlocked.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * 透明背景: the screen below shows wherever the React page draws nothing (see its translucent
	 * theme in the manifest).
	 */
	private void initWindowStyle() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
