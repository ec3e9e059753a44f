/*
 * Start page for a run. On creation it builds the start icon, then reads the launch intent. The
 * icon is animated when BeeSportTracker.keepAlive is true and static otherwise. Unless the intent
 * says fromHome, it runs gotoSportPrepare straight away. That method either forwards to the
 * running page or slides the write-feed area away and reveals the outdoor and indoor mode choices.
 * Each navigation method opens a page path through UrlDispatcher with a zoom transition and then
 * finishes this activity.
 */
package org.privilio.beesport;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.view.panel.RunningAnimationView;

/**
 * 跑步开始页面
 */
public class BeeStartActivity extends BaseActivity {
	/**
	 * Created only in the keepAlive branch of setupViews, so it stays null otherwise.
	 */
	private RunningAnimationView runningView; // 正在运动时的动画
	/**
	 * Also decides the slide duration in gotoSportPrepare: 300 ms when true, 0 ms when false.
	 */
	private boolean fromHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		setupIntentData();
	}

	private void setupIntentData(){
		Intent intent = getIntent();
		if(intent != null){
            fromHome = intent.getBooleanExtra("fromHome", false);
			// When the extra is missing or false, the start step runs without waiting for a tap.
			// With keepAlive true, that means going straight to the running page and closing this
			// one.
			if(!fromHome)
            gotoSportPrepare(null);
        }
	}

	@Override
	protected int layoutIdForContentView() {
		return R.layout.activity_start;
	}

	private void setupViews() {
		ViewGroup iconBaseView = (ViewGroup) findViewById(R.id.bee_start_goto_sport_icon_baseview);
		TextView runningTextView = (TextView) findViewById(R.id.bee_start_goto_sport_text);
		// Both branches use the same drawable and fill the icon container. Only the keepAlive case
		// gets a view that animates, with the matching label.
		if (BeeSportTracker.keepAlive) {
			runningTextView.setText("正在运动");
			runningView = new RunningAnimationView(this);
			runningView.setBackgroundResource(R.mipmap.bee_icon_start_run);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			iconBaseView.addView(runningView, params);
			runningView.startRunningAnimation();
		} else {
			runningTextView.setText("记录跑步");
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.mipmap.bee_icon_start_run);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			iconBaseView.addView(imageView, params);
		}
	}

	/**
	 * 取消按钮点击事件
	 */
	public void cancle(View view) {
		// Behaves exactly like the back key.
		onBackPressed();
	}

	/**
	 * 开始按钮点击事件
	 */
	public void gotoSportPrepare(View view) {
		// With keepAlive true, the mode choice is skipped. The running page opens with no type
		// parameter.
		if (BeeSportTracker.keepAlive) {
			UrlDispatcher.open(PageRouter.Page.RUNNING.getPath(),
					ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
			finish();
		}else{
			final View writeFeedBaseView = findViewById(R.id.bee_start_write_feed_baseview);
			// Moves the write-feed area 500 px to the left. With a duration of 0, as on a direct
			// launch, it jumps at once and the modes appear without a visible slide.
			ObjectAnimator runningAnimator = ObjectAnimator.ofFloat(writeFeedBaseView,
					"translationX", 0.0F, -500.0F).setDuration(fromHome?300:0);
			runningAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// The modes are revealed when the slide starts rather than when it ends, so
					// the two animations overlap.
					showRunningModes();
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// After the slide, GONE removes the moved area from layout and touch handling.
					writeFeedBaseView.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			runningAnimator.start();
		}
	}

	private void showRunningModes(){
		View runningModesView = findViewById(R.id.bee_start_goto_sport_baseview);
		View indoorRunningModesView = findViewById(R.id.bee_start_indoor_running_baseview);
		View outdoorRunningModesView = findViewById(R.id.bee_start_outdoor_running_baseview);

		// Swaps the single start area for the two mode areas. Outdoor fades in over 500 ms. Indoor
		// fades in while moving 164.5 dp to the left over 300 ms.
		runningModesView.setVisibility(View.GONE);
		outdoorRunningModesView.setVisibility(View.VISIBLE);
		indoorRunningModesView.setVisibility(View.VISIBLE);

		ObjectAnimator outdoorModeIn = ObjectAnimator.ofFloat(outdoorRunningModesView, "alpha", 0.0F, 1.0F).setDuration(500);
		outdoorModeIn.start();

		ObjectAnimator indoorRunningModesAnimator0 = ObjectAnimator.ofFloat(indoorRunningModesView,
				"translationX", 0.0F, -ScreenUtil.dpToPx(164.5f)).setDuration(300);
		ObjectAnimator indoorRunningModesAnimator1 = ObjectAnimator.ofFloat(indoorRunningModesView,
				"alpha", 0.0F, 1.0F).setDuration(300);
		indoorRunningModesAnimator0.start();
		indoorRunningModesAnimator1.start();
	}

	public void gotoWriteFeed(View view) {
		UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath(), ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
		finish();
	}

	public void gotoOutdoorRunning(View view) {
		// Both mode buttons open the same running path and differ only in the type query. A path
		// "p" becomes "p?type=outdoor_run" here and "p?type=indoor_run" below.
		UrlDispatcher.open(String.format("%s?type=outdoor_run",PageRouter.Page.RUNNING.getPath()),
				ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
		finish();
	}

	public void gotoIndoorRunning(View view) {
		UrlDispatcher.open(String.format("%s?type=indoor_run",PageRouter.Page.RUNNING.getPath()),
				ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the keepAlive branch of setupViews creates runningView, so the null check covers
		// the static-icon case.
		if (runningView != null) {
			runningView.stopRunningAnimation();
		}
	}

	@Override
	protected boolean isNeedUserLogin() {
		// This page opens without requiring a signed-in user.
		return false;
	}

	public void onBack(View view) {
		onBack();
	}
	
}
