/*
 * Full-screen splash that loads an image file named by the backgroundUrl extra and, once it shows,
 * counts down from the duration extra (default 3) before closing itself. A failed load, the skip
 * button and the back key each close it at once. When needGotoActivity is set, tapping the image
 * opens the activityUrl extra through UrlDispatcher. onDestroy cancels the image request and any
 * pending countdown message so neither fires after the screen is gone.
 */
package org.privilio.beesport.base.view.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;

public class BeeSplashActivity extends Activity {


    private TextView countdownText;
    private View skipButton;
    private int duration;
    private ImageView backgroundImage;
    private RelativeLayout topButton;

    // Counts the remaining seconds down once per second and closes the splash at the end.
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Example with duration 3: the first tick shows 2s, the next shows 1s, and the third
            // finishes, about three seconds after the image loaded.
            if (duration > 1) {
                countdownText.setText(--duration + "s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bee_base_splash);

        countdownText = (TextView) findViewById(R.id.text_splash_count_down);
        skipButton = findViewById(R.id.btn_splash_count_down);
        backgroundImage = (ImageView) findViewById(R.id.image_splash_background);
        topButton = (RelativeLayout) findViewById(R.id.top_button);
        loadBackground();
        setSkipListener();

        // Read after loadBackground starts, but the first tick is posted with a one-second delay,
        // so it sees this value.
        duration = getIntent().getIntExtra("duration", 3);
        countdownText.setText(duration+ "s");
    }

    private void setSkipListener() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the splash without waiting for the countdown.
        finish();
    }

    @Override
    protected void onDestroy() {
        Picasso.with(this).cancelRequest(backgroundImage);
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadBackground() {
        Picasso.with(this).load(new File(getIntent().getStringExtra("backgroundUrl")))
                .into(backgroundImage, new Callback()
                {

                    @Override
                    public void onError()
                    {
                        finish();
                    }

                    @Override
                    public void onSuccess()
                    {
                        topButton.setVisibility(View.VISIBLE);
                        // The countdown and the top button area start only after the image is
                        // shown.
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
        if (getIntent().getBooleanExtra("needGotoActivity", false)) {
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivityUrl();
                }
            });
        }
    }


    private void openActivityUrl() {
        final String activityUrl = getIntent().getStringExtra("activityUrl");
        // A blank or missing URL is ignored and the splash stays open.
        if (!StringUtil.isBlank(activityUrl)) {
            UrlDispatcher.open(activityUrl);
        }
    }
}
