/*
 * Plays one video whose address and title arrive as the intent extras "videoUrl" and "title",
 * using the SuperVideoPlayer from the layout. onCreate registers the player callback and calls
 * playVideo, which wraps the address in a one-entry playlist and loads it. The player's page-type
 * switch flips the requested orientation. onConfigurationChanged then sizes the player: full
 * screen with the toolbar hidden in landscape, or full width with a fixed-height strip in
 * portrait. onPause stores the playback position, and onResume reloads the stored playlist from
 * that position.
 */
package org.privilio.beesport.explore.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoView;

import java.util.ArrayList;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;

public class BeeExploreVideoPlayActivity extends BaseActivity {
    /**
     * Used only as the log tag in onConfigurationChanged.
     */
    private String tag = "BeeExploreVideoPlayActivity";
    private SuperVideoPlayer videoPlayer;
    private ArrayList<Video> playlist;

    /**
     * Written in onPause and passed back as the start position in onResume. It is 0 until the
     * first pause.
     */
    private int playPosition;

    private SuperVideoView videoView;

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_explore_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setVideoPlayCallback(playerCallback);
        videoView = videoPlayer.getSuperVideoView();
        Intent intent = getIntent();
        String mainVideoUrl = intent.getStringExtra("videoUrl");
        String title = intent.getStringExtra("title");
        playVideo(mainVideoUrl, title);
    }

    @Override
    protected boolean shouldApplyDefaultStyle() {
        return false;
    }

    private void playVideo(String url, String title) {
        loadVideo(url, title);
        if (StringUtil.isNotNullOrEmpty(title)) {
            // toolbar comes from BaseActivity. A null or empty title leaves its current title in
            // place.
            toolbar.setTitle(title);
        }
    }

    public void loadVideo(String video, String title) {
        videoPlayer.setAutoHideController(false);
//把视频地址和标题封装一下
        Video me = new Video();
        ArrayList<VideoUrl> videoUrls = new ArrayList<>();
        VideoUrl url2 = new VideoUrl();
        // The format label is fixed. The address is passed through as given, including null when
        // the extra is missing.
        url2.setFormatName("720P");
        url2.setFormatUrl(video);
        videoUrls.add(url2);
        me.setVideoName(title);
        me.setVideoUrl(videoUrls);

        // Replaced on every call, and onResume replays this same list.
        playlist = new ArrayList<>();
        playlist.add(me);
        // The last argument is the start position, the same slot onResume fills with playPosition.
        // A fresh load starts at 0.
        videoPlayer.loadMultipleVideo(playlist, 0, 0, 0);
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl playerCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // The choice uses the requested orientation, not the current one, so anything other
            // than a landscape request goes to landscape. From the default unspecified state, the
            // first switch gives landscape with EXPAND and the second gives portrait with SHRINK.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer!=null){
            // Reads the activity's configuration after super has applied newConfig. Orientations
            // other than landscape and portrait leave the layout untouched.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = getWindow().getDecorView();
                decorView.invalidate();
                toolbar.setHidden(true);
                // In landscape the player takes the full screen size that DisplayUtil reports.
                float h_frame = DisplayUtil.getScreenHeight();
                float w_frame = DisplayUtil.getScreenWidth();
                Logger.debug(tag,h_frame+"    ;;  "+w_frame);
                videoPlayer.getLayoutParams().height = (int) h_frame;
                videoPlayer.getLayoutParams().width = (int) w_frame;
            }else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clears only the fullscreen bit and keeps the other window flags that were set.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                toolbar.setHidden(false);
                float w_window = DisplayUtil.getScreenWidth();
                float h_window = DisplayUtil.getDensity();
                // h_window holds the display density, so this is 200 dp in pixels. For example,
                // density 3.0 gives a 600 px tall player.
                float h_frame = h_window*200;
                float w_frame = w_window;

                videoPlayer.getLayoutParams().height = (int) h_frame;
                videoPlayer.getLayoutParams().width = (int) w_frame;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing so that onResume can restart from this point.
        playPosition = videoView.getCurrentPosition();
        videoPlayer.pausePlay(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CollectionUtil.isEmpty(playlist)) {
            // Stops the current playback and reloads the whole playlist at the saved position.
            // This also runs on the first resume after onCreate, with playPosition still 0.
            videoView.stopPlayback();
            videoPlayer.loadMultipleVideo(playlist, 0, 0, playPosition);
        }
    }
}
