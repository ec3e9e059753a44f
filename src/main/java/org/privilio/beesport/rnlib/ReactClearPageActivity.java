package org.privilio.beesport.rnlib;

import android.content.pm.ActivityInfo;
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
}
