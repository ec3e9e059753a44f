package org.privilio.beesport.base.view.ui.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Base of the video player views: the VideoView, centred in the frame. Only one player plays at a
 * time; releaseAllVideos() stops it.
 */
public class BeeVideoPlayer extends FrameLayout {

    private static BeeVideoPlayer current;

    protected final VideoView videoView;

    public BeeVideoPlayer(Context context) {
        this(context, null);
    }

    public BeeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void play() {
        if (current != null && current != this) {
            current.videoView.stopPlayback();
        }
        current = this;
        videoView.start();
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.videoView.stopPlayback();
            current = null;
        }
    }
}
