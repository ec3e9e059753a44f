/*
 * Shows the current channel's splash picture if one was saved to local storage, then opens the
 * home activity and finishes once a countdown reaches zero. The countdown runs through delayed
 * messages on handler: it is halted in onStop and resumed in onRestart.
 */
package org.privilio.beesport.base.view.activity.login;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import android.databinding.DataBindingUtil;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.binding.ActivityBeeMarketSplashBinding;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.StoragePathUtil;

public class BeeMarketSplashActivity extends Activity {

	private ImageView splashImage;
	/**
	 * Remaining ticks: the first message decrements it to 1 and reschedules, and the second
	 * decrements it to 0 and opens home, so the splash stays for about two seconds.
	 */
	private int countdown = 2;

	// Counts a second down each time; at 0 the home screen opens in the splash's place.
	Handler handler = new Handler() {
		static {
			fixHelper.fixfunc(new int[]{6704, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			if (access$2300(BeeMarketSplashActivity.this) > 0) {
				sendEmptyMessageDelayed(0, 1000);
			} else {
				ActivityTransitionHelper.startActivityPush(BeeMarketSplashActivity.this, org.privilio.beesport.AppConfig.getBase().getHomeActivityClass(), null, true);
				finish();
			}
		}
	};

	static {
		fixHelper.fixfunc(new int[]{4130, 4131});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static int access$2000(BeeMarketSplashActivity activity) {
		return activity.countdown;
	}

	static int access$2300(BeeMarketSplashActivity activity) {
		// Decrements first and returns the new value, which handleMessage compares with zero.
		return --activity.countdown;
	}

	// Shows the channel's picture that the loading screen downloaded, and starts the count-down.
	public void showSplash() {
		// The file is named after the channel id inside the images directory; if it is absent the
		// image view keeps its layout content, and the countdown still starts.
		File picture = new File(StoragePathUtil.getImagesDirPath(), AppConfig.getChannelId() + "-marketSplash.jpg");
		if (picture.exists()) {
			Picasso.with(this).load(picture).into(splashImage);
		}
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityBeeMarketSplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_bee_market_splash);
		splashImage = binding.firstSplashForMarket;
		showSplash();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Continues from the count left when onStop removed the pending message, so only one tick
		// is queued again.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onStop() {
		// Dropping the pending tick keeps the home screen from opening while the splash is not
		// visible.
		handler.removeMessages(0);
		super.onStop();
	}
}
