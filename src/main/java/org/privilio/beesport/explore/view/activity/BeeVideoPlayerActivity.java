/*
 * Full-screen video player screen. onCreate reads the URL, title, transition flag and resource id
 * from the launching intent's extras, wires the player's back, fullscreen and share buttons,
 * starts playback, and unlocks device rotation 700 ms later unless the user is already leaving.
 * OrientationUtils handles landscape switching, and onConfigurationChanged reacts by applying or
 * restoring system UI flags and hiding the share button in landscape. Back first leaves landscape
 * through the fullscreen button; only from portrait does it release all players and finish.
 */
package org.privilio.beesport.explore.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.ui.media.utils.OrientationUtils;
import org.privilio.beesport.base.view.ui.media.video.BeeStandardVideoPlayer;
import org.privilio.beesport.base.view.ui.media.video.BeeVideoPlayer;

import rx.functions.Action1;

public class BeeVideoPlayerActivity extends BaseActivity {

  private BeeStandardVideoPlayer videoPlayer;
  private View statusBarBackground;
  /**
   * True when the caller asked for a shared-element transition; on API 21+ onBackPressed then
   * finishes with finishAfterTransition.
   */
  private boolean isTransition;
  /**
   * Set once back press starts leaving, so the delayed rotation unlock in onCreate does not turn
   * rotation back on during exit.
   */
  private boolean isExiting;
  /**
   * System UI flags captured in onCreate before any fullscreen change; exitFullscreenUi restores
   * them when returning to portrait.
   */
  private int savedUiVisibility;
  private OrientationUtils orientationUtils;
  /**
   * Resource id from the "resId" extra. -1, which is also the default when the extra is missing,
   * hides sharing everywhere in this class.
   */
  private long resId;

  // 分享动作是否触发
  private boolean shareTriggered;

  @Override
  protected boolean isActionBarEnabled() {
    return false;
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return false;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return false;
  }

  @Override
  protected int layoutIdForContentView() {
    return R.layout.activity_bee_video_player;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getExtras() must be non-null, so the activity has to be started with at least one extra.
    // resId arrives as a string and is parsed, so a non-numeric value throws
    // NumberFormatException.
    isTransition = getIntent().getExtras().getBoolean("isTransition", false);
    final String url = getIntent().getExtras().getString("videoUrl");
    final String title = getIntent().getExtras().getString("title");
    resId = Long.valueOf(getIntent().getExtras().getString("resId", "-1"));
    final String formattedTitle = title == null ? "" : title;

    // Save ui visibility.
    savedUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

    // Views must be looked up before the player is configured below.
    initializeViews();

    videoPlayer.setUp(url, false, formattedTitle);

    videoPlayer.getBackButton().setVisibility(View.VISIBLE);

    // External support for change to full screen or landscape.
    orientationUtils = new OrientationUtils(this, videoPlayer);

    // Freeze current device rotation.
    orientationUtils.setEnable(false);

    // Landscape handling is delegated to OrientationUtils; the system UI changes happen in
    // onConfigurationChanged once the orientation actually changes.
    videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        orientationUtils.resolveByClick();
      }
    });



    videoPlayer.setIsTouchWiget(true);
    videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    //noinspection ConstantConditions
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      hideStatusBar();
    }

    // Set share callback.
    if (resId != -1) {
      videoPlayer.getShareButton().setVisibility(View.VISIBLE);
      // throttleFirst keeps only the first click in each 500 ms window, so a double tap opens the
      // share screen once.
      RxView.clicks(videoPlayer.getShareButton())
          .throttleFirst(500, TimeUnit.MILLISECONDS)
          .subscribe(new Action1<Void>() {
                       @Override
                       public void call(Void unused) {
                         onShareClick(unused);
                       }

                       private void onShareClick(Void unused) {
                         // Marks that sharing was used, which makes onPause lock rotation and
                         // onResume unlock it.
                         shareTriggered = true;
                         shareVideo();
                       }
                     }
          );
    }

    videoPlayer.startPlay();

    // Delay enable freedom rotation.
    videoPlayer.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!isExiting) {
          orientationUtils.setEnable(true);
        }
      }
    }, 700);
  }

  @Override
  protected void onPause() {
    super.onPause();

    videoPlayer.onVideoPause();

    // Only after a share click is rotation locked while this screen is paused; onResume re-enables
    // it under the same condition.
    if (shareTriggered) {
      orientationUtils.setEnable(false);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (shareTriggered) {
      orientationUtils.setEnable(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // orientationUtils is only assigned partway through onCreate, hence the null check.
    if (orientationUtils != null) {
      orientationUtils.releaseListener();
    }

    BeeVideoPlayer.releaseAllVideos();
  }

  @Override
  public void onBackPressed() {
    // In landscape the back key acts like the fullscreen button, returning to portrait instead of
    // closing.
    if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      videoPlayer.getFullscreenButton().performClick();
    } else {
      isExiting = true;

      // Do not change orientation.
      orientationUtils.setEnable(false);

      // Detaching callbacks first means the release below runs with no listener set on this
      // player.
      videoPlayer.setStandardVideoAllCallBack(null);
      BeeVideoPlayer.releaseAllVideos();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
        finishAfterTransition();
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Any non-portrait orientation, including undefined, is treated as landscape.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // Portrait
      exitFullscreenUi();
      if (resId != -1) {
        videoPlayer.getShareButton().setVisibility(View.VISIBLE);
      }
    } else {
      // Landscape
      enterFullscreenUi();
      if (resId != -1) {
        videoPlayer.getShareButton().setVisibility(View.GONE);
      }
    }
  }

  private void initializeViews() {
    videoPlayer = (BeeStandardVideoPlayer) findViewById(R.id.video_player);
    statusBarBackground = findViewById(R.id.status_bar_background);
  }

  private void enterFullscreenUi() {
    // KitKat and later add IMMERSIVE_STICKY, so the bars reappear only temporarily on a swipe;
    // older versions get the same flags without it.
    int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LOW_PROFILE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) :
        (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    hideStatusBar();
  }

  private void exitFullscreenUi() {
    getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
    showStatusBarIfNeeded();
  }

  /**
   * Only ever makes the background visible, never hides it, so on skipped devices it keeps
   * whatever state hideStatusBar left.
   */
  private void showStatusBarIfNeeded() {
    // Skipped on vivo devices running API 19.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
        !(Build.MODEL.contains("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)) {
      statusBarBackground.setVisibility(View.VISIBLE);
    }
  }

  private void hideStatusBar() {
    statusBarBackground.setVisibility(View.GONE);
  }

  private void shareVideo() {
    // A logged-out user does not get the share screen; instead a BeeAppEventUserAuthInvalid is
    // posted on the default EventBus.
    if (BeeUserManager.getCurrentUser().isLogined()) {
      // The share screen receives a LINK-type request for resId, stored in the bundle under the
      // model's class name.
      BeeShareClassifyParamsModel sharePre = new BeeShareClassifyParamsModel();
      sharePre.setSourceId(resId);
      sharePre.setType("LINK");

      Bundle bundle = new Bundle();
      bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), sharePre);

      Intent intent = new Intent(this, BeeShareActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
    } else {
      EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
    }
  }

}
