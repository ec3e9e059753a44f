/*
 * Stand-in for wkvideoplayer's SuperVideoPlayer: a plain FrameLayout around a SuperVideoView (no
 * controller bar). loadMultipleVideo plays the chosen format of the chosen video from the given
 * position; the end of a video is reported to the callback.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

public class SuperVideoPlayer extends FrameLayout {

    private final SuperVideoView videoView;

    private VideoPlayCallbackImpl callback;

    private boolean autoHideController = true;

    private MediaController.PageType pageType = MediaController.PageType.SHRINK;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new SuperVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
    }

    public SuperVideoView getSuperVideoView() {
        return videoView;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setAutoHideController(boolean autoHide) {
        autoHideController = autoHide;
    }

    public boolean isAutoHideController() {
        return autoHideController;
    }

    public void setPageType(MediaController.PageType pageType) {
        this.pageType = pageType;
    }

    public MediaController.PageType getPageType() {
        return pageType;
    }

    public void loadMultipleVideo(ArrayList<Video> videos, int selectVideo, int selectFormat, int seekTime) {
        String url = videos.get(selectVideo).getVideoUrl().get(selectFormat).getFormatUrl();
        videoView.setVideoURI(Uri.parse(url));
        videoView.seekTo(seekTime);
        videoView.start();
    }

    /**
     * The flag is ignored and only the video pauses; the library's player also shows its
     * controller after pausing when the flag is true.
     */
    public void pausePlay(boolean isShowController) {
        videoView.pause();
    }

    public interface VideoPlayCallbackImpl {
        void onSwitchPageType();

        void onPlayFinish();
    }
}
