/*
 * Builds a black player frame on top of the base player's VideoView, stacking a full-size
 * thumbnail layer and then a 48dp top bar and a 48dp bottom bar over it. Views added later draw
 * above earlier ones, so the bars stay over the thumbnail and the thumbnail covers the video.
 * setUp stores the URL and title, sets the video path and can start caching. startPlay hides the
 * thumbnail, relabels the start button and calls the base play(), which stops whichever other
 * player was current. Pause and completion set the label back to 播放, and completion also reports
 * the stored URL to the callback. A tap toggles both bars only after setIsTouchWiget(true).
 */
package org.privilio.beesport.base.view.ui.media.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventSaveVideo;
import org.privilio.beesport.base.util.ScreenUtil;

/**
 * Player with its controls: a top bar (返回, title, 保存 (the page saves the video), 分享, 压缩), a
 * bottom bar (播放/暂停, 全屏) and a thumbnail shown until playing starts. The share and compress buttons start hidden; the page
 * decides which one shows.
 */
public class BeeStandardVideoPlayer extends BeeVideoPlayer {

    public interface StandardVideoAllCallBack {
        void onAutoComplete(String url);
    }

    private final FrameLayout thumbContainer;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView backButton;
    private final TextView titleView;
    private final TextView shareButton;
    private final TextView compressButton;
    private final TextView startButton;
    private final TextView fullscreenButton;
    private String url;
    private boolean touchWidget;
    private StandardVideoAllCallBack standardVideoAllCallBack;

    public BeeStandardVideoPlayer(Context context) {
        this(context, null);
    }

    public BeeStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = addButton(topBar, "返回");
        titleView = addButton(topBar, "");
        // A width of 0 with weight 1 lets the title take all width the buttons leave, which pushes
        // 保存, 分享 and 压缩 to the right end of the bar.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addButton(topBar, "保存").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BeeAppEventSaveVideo());
            }
        });
        shareButton = addButton(topBar, "分享");
        compressButton = addButton(topBar, "压缩");
        // GONE, not INVISIBLE, so the hidden buttons take no room in the bar; the page makes one
        // visible through getShareButton or getCompressButton.
        shareButton.setVisibility(GONE);
        compressButton.setVisibility(GONE);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(48), Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        startButton = addButton(bottomBar, "播放");
        View space = new View(context);
        // This 1px-high spacer with weight 1 absorbs the free width, so 播放 sits at the left edge
        // and 全屏 at the right.
        bottomBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        fullscreenButton = addButton(bottomBar, "全屏");
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(48), Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice follows the VideoView's real state, not the label, so a tap always
                // does the opposite of what the video is currently doing.
                if (videoView.isPlaying()) {
                    onVideoPause();
                } else {
                    startPlay();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback has ended, so the label goes back to 播放 and the next tap calls
                // startPlay again.
                startButton.setText("播放");
                if (standardVideoAllCallBack != null) {
                    // Passes the URL stored by setUp, which is null if setUp was never called.
                    standardVideoAllCallBack.onAutoComplete(url);
                }
            }
        });
    }

    /**
     * Appends the button at the end of the bar, so the order of calls is the left-to-right order;
     * each button is as wide as its text plus 12dp on each side and as tall as the bar.
     */
    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dpToPx(12);
        button.setPadding(padding, 0, padding, 0);
        bar.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * With cacheWithPlay, a streamed video is also cached to a file of the app (BeeVideoManager).
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // Kept for the completion callback; BeeVideoManager.cache returns at once for non-http
        // URLs or videos already cached.
        this.url = url;
        titleView.setText(title);
        videoView.setVideoPath(url);
        if (cacheWithPlay) {
            BeeVideoManager.instance().cache(url);
        }
    }

    public void setThumbImageView(ImageView imageView) {
        // Clears any earlier thumbnail so only one image stays in the layer; FIT_CENTER shows the
        // whole image without cropping.
        thumbContainer.removeAllViews();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startPlay() {
        // Nothing in this class makes the thumbnail visible again, so after the first start only
        // the video shows.
        thumbContainer.setVisibility(GONE);
        startButton.setText("暂停");
        play();
    }

    public void onVideoPause() {
        // pause() keeps the position, so the next startPlay resumes from there through play().
        videoView.pause();
        startButton.setText("播放");
    }

    /**
     * When set, a tap on the video shows or hides the two bars.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchWidget && event.getAction() == MotionEvent.ACTION_UP) {
            // The top bar's visibility stands for both bars; INVISIBLE keeps their space, so the
            // video does not move when they hide.
            int visibility = topBar.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
            topBar.setVisibility(visibility);
            bottomBar.setVisibility(visibility);
            return true;
        }
        // With touchWidget set, every event, ACTION_DOWN included, is consumed so this view keeps
        // receiving the gesture until its ACTION_UP; otherwise FrameLayout handling applies.
        return touchWidget || super.onTouchEvent(event);
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        this.standardVideoAllCallBack = standardVideoAllCallBack;
    }

    /**
     * The page attaches its own listeners to these views; a listener set on getStartButton
     * replaces the play/pause toggle set in the constructor.
     */
    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public View getShareButton() {
        return shareButton;
    }

    public View getCompressButton() {
        return compressButton;
    }
}
