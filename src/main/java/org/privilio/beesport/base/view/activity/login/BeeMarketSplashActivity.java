package org.privilio.beesport.base.view.activity.login;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ali.fixHelper;

public class BeeMarketSplashActivity extends Activity {

	private ImageView splashImage;
	/**
	 * Starts at 2; access$2300 decrements before returning, so successive calls yield 1, then 0.
	 */
	private int countdown = 2;

	// Method bodies are supplied natively by the hotfix helper
	Handler handler = new Handler() {
		static {
			fixHelper.fixfunc(new int[]{6704, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		@Override
		public native void handleMessage(Message msg);
	};

	static {
		fixHelper.fixfunc(new int[]{4130, 4131});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * Reads the countdown without changing it.
	 */
	static int access$2000(BeeMarketSplashActivity activity) {
		return activity.countdown;
	}

	static int access$2300(BeeMarketSplashActivity activity) {
		return --activity.countdown;
	}

	public native void a();

	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
