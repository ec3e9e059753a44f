/*
 * Plays one video given by intent extras and, depending on those extras, offers either sharing or
 * a compress-and-return flow. In selector mode, a computation thread reads the video's duration
 * and frame size. The compress button then drives an RxJava chain across the main and io threads.
 * That chain either returns the source unchanged or runs BeeFFmpegUtils behind a full-screen
 * progress overlay and returns the output path as the activity result. Orientation handling,
 * system-bar hiding and gallery saving through an EventBus event with a storage permission check
 * run alongside.
 */
package org.privilio.beesport.base.view.ui.media.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventSaveVideo;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventVideoSaveTask;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.StorageUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.SnackbarHelper;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.media.utils.OrientationUtils;
import org.privilio.beesport.base.view.ui.photo.utils.video.BeeFFmpegUtils;
import org.privilio.beesport.base.view.ui.photo.utils.video.BeeVideoEntity;
import org.privilio.beesport.base.view.ui.photo.utils.video.CompressParams;
import org.privilio.beesport.base.view.ui.photo.utils.video.VideoPathUtils;
import org.privilio.beesport.base.view.ui.photo.utils.video.VideoSaver;
import org.privilio.beesport.sport.view.panel.VideoCompressView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Its fields are shared across three threads: the UI thread, the computation thread that reads
 * metadata, and the io thread that waits for that read. Only the two metadata flags are volatile.
 */
public class BeeVideoPlayerActivity extends BaseActivity {

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    // 视频剪辑模块需要的参数
    private CompressParams configuration;
    /**
     * Passed as the first argument of the BeeVideoEntity built in compressVideo.
     */
    private String videoName = "";
    private WindowManager manager;
    private VideoCompressView coverView;
    private RelativeLayout compressView;
    private ProgressBar progressDialog;
    private boolean isCompressing;
    private String videoTime;
    /**
     * Set by the computation-thread metadata read and polled by the io-thread wait loop, so it is
     * volatile.
     */
    private volatile boolean mataDataReady;
    /**
     * Set when the metadata read throws; ends the wait loop and blocks compression of large files.
     */
    private volatile boolean mataDataFailed;
    private boolean isFromVideoSelector;
    private String videoImg = "";

    /**
     * These three fields are filled by initRetrieverData and read by getResolution and
     * setConfiguration.
     */
    private int videoOriginalWidth;
    private int videoOriginalHeight;
    private boolean videoIsLandscape;
    private boolean isPressBack;
    /**
     * -1 when the "resId" extra is absent; any other value enables the share button.
     */
    private long sourceId;
    /**
     * Milliseconds from the "duration" extra; picks the compression tier and is returned in the
     * result intent.
     */
    private Long duration;
    /**
     * Compared against 3 * 1000000 to decide whether compression is needed.
     */
    private Long videoSize;
    /**
     * The decor view flags as they were at creation, so show() can restore them after hide().
     */
    private int mNormalSystemViVisibility;

    private View mStatusBar;

    private String srcVideoUrl = "";

    private OrientationUtils orientationUtils;
    private BeeStandardVideoPlayer mPlayer;

    /**
     * Once share has been tapped, onPause and onResume also switch orientation tracking off and
     * on.
     */
    private boolean isSharedClick;

    private boolean isTransition;

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected boolean showDefaultBackground() {
        return false;
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return false;
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, and "videoUrl" must be non-null, because both are
        // dereferenced below.
        isTransition = getIntent().getExtras().getBoolean("isTransition", false);
        srcVideoUrl = getIntent().getExtras().getString("videoUrl");
        videoImg = getIntent().getExtras().getString("videoImg");
        videoSize = getIntent().getExtras().getLong("size");
        videoName = getIntent().getExtras().getString("videoName");
        duration = getIntent().getExtras().getLong("duration");
        String title = getIntent().getExtras().getString("title");
        String targetId = getIntent().getExtras().getString("resId", "-1");
        isFromVideoSelector = getIntent().getExtras().getBoolean("isFromVideoSelector", false);
        // Long.valueOf throws for a non-numeric "resId"; the default "-1" yields -1, meaning no
        // share button.
        sourceId = Long.valueOf(targetId);

        if (title == null) {
            title = "";
        }


        // Captured before any hide() call so it records the normal, non-fullscreen flags.
        mNormalSystemViVisibility = getWindow().getDecorView().getSystemUiVisibility();
        mPlayer = (BeeStandardVideoPlayer) findViewById(R.id.video_player);
        //获取status_bar_background
        mStatusBar = findViewById(R.id.status_bar_background);

        // The second setUp argument is false only for URLs ending in ".m3u8".
        boolean notM3u8 = !srcVideoUrl.endsWith(".m3u8");

        mPlayer.setUp(srcVideoUrl, notM3u8, title);
        if (StringUtil.isNotBlank(videoImg)) {
            // A value starting with "/" is treated as a local file path; anything else is parsed
            // as a URI string.
            Uri videoImgUri = videoImg.startsWith("/") ? Uri.fromFile(new File(videoImg)) : Uri.parse(videoImg);

            ImageView imageView = new ImageView(this);
            Picasso.with(this).load(videoImgUri).into(imageView);
            mPlayer.setThumbImageView(imageView);
        }
        mPlayer.getBackButton()
                .setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(BeeVideoPlayerActivity.this, mPlayer);
        // Rotation tracking starts disabled; the normal playback path enables it 700 ms after
        // playback starts.
        orientationUtils.setEnable(false);
        //设置全屏按键功能
        mPlayer.getFullscreenButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orientationUtils.resolveByClick();
                    }
                });

        //是否可以滑动调整
        mPlayer.setIsTouchWiget(true);


        //设置返回按键功能
        mPlayer.getBackButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // Below KitKat the status bar background view is hidden immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            hideStatusBackground();
        }
        if (sourceId != -1) {
            mPlayer.getCompressButton().setVisibility(View.GONE);
            mPlayer.getShareButton().setVisibility(View.VISIBLE);
            // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens
            // one share screen.
            RxView.clicks(mPlayer.getShareButton()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void v) {
                    isSharedClick = true;
                    shareVideo();
                }
            });
        }
        // This block runs after the share block, so when both modes apply the compress button ends
        // up visible and the share button hidden.
        if (isFromVideoSelector) {
            mPlayer.getCompressButton().setVisibility(View.VISIBLE);
            mPlayer.getShareButton().setVisibility(View.GONE);
            // The first map runs on the main thread to show the overlay; the second waits on io
            // for metadata; the subscriber acts on the main thread.
            RxView.clicks(mPlayer.getCompressButton())
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Void, Boolean>() {
                        @Override
                        public Boolean call(Void input) {
                            // A tap while a compression is already running yields false, and the
                            // subscriber ignores it.
                            if (!isCompressing) {
                                doBeforeCompress();
                                return true;
                            }
                            return false;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean input) {
                            if (input) {
                                // Waits in 10 ms steps on an io thread, not the UI thread, until
                                // the metadata read sets mataDataReady or fails. compressVideo needs
                                // videoTime and the frame size.
                                while (!mataDataReady && !mataDataFailed)
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                return true;
                            }
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isDoCompress) {
                            // false means the tap was ignored because a compression was already in
                            // progress.
                            if (!isDoCompress) return;
                            // Requires at least 100 MiB free; for example, 80 MiB available shows
                            // the snackbar and undoes doBeforeCompress.
                            if (StorageUtil.getAvailableBytes() / (1024 * 1024) < 100) {
                                SnackbarHelper.makeWithText(mPlayer, "手机空间不足，无法发布!").show();
                                resetViewStatus();
                                return;
                            }
                            // Files at or under 3,000,000 skip ffmpeg and return the source URL,
                            // so compressSuccess sets deleteCache to false.
                            if (videoSize > 3 * 1000000) {
                                // A metadata failure only matters here, because compression needs
                                // videoTime and the frame size.
                                if (mataDataFailed) {
                                    resetViewStatus();
                                    Toast.makeText(BeeVideoPlayerActivity.this, "视频处理失败,请重试..", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                compressVideo();
                            } else {
                                resetViewStatus();
                                compressSuccess(srcVideoUrl);
                            }
                        }
                    });
        } else {
            // Outside selector mode, playback starts at once.
            mPlayer.startPlay();
            mPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isPressBack stops rotation tracking from being re-enabled if the user left
                    // during the 700 ms delay.
                    if (!isPressBack)
                        orientationUtils.setEnable(true);
                }
            }, 700);
        }
        // 读取视频元数据，供压缩使用
        if (isFromVideoSelector) {
            // RxJava routes an exception thrown inside initRetrieverData to the error action,
            // which sets mataDataFailed.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    initRetrieverData();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object input) {
                            mataDataReady = true;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            mataDataFailed = true;
                        }
                    });
        }
    }

    /**
     * videoTime is the retriever's duration in milliseconds as a string; for example, "75000" is
     * formatted as "1分15秒".
     */
    private void compressVideo() {
        String duration = formatTime(Long.parseLong(videoTime));
        BeeVideoEntity entity = new BeeVideoEntity(videoName, srcVideoUrl, videoTime, duration);
        gotoCompress(entity);
    }

    /**
     * On failure, onFail removes the overlay and restores the controls; on success, onSuccess
     * returns the output path through compressSuccess, which finishes the activity.
     */
    private void gotoCompress(BeeVideoEntity entity) {
        setConfiguration(entity);
        BeeFFmpegUtils.compressExec(configuration, new BeeFFmpegUtils.ConvertListener() {
            @Override
            public void onFail() {
                removeCompressView();
                doAfterCompress();
                Toast.makeText(BeeVideoPlayerActivity.this, "视频处理失败,请重试..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
                // Progress values go straight to the overlay's ProgressBar created in
                // addCompressView.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                compressView.setVisibility(View.GONE);
                removeCompressView();
                compressSuccess(configuration.outputPath);
            }
        });
    }

    /**
     * Adds the overlay as a full-screen application window above the player. It keeps manager and
     * coverView so removeCompressView can detach it later.
     */
    private void addCompressView() {
        manager = getWindowManager();
        WindowManager.LayoutParams layoutParams = getLayoutParama();
        coverView = new VideoCompressView(this);
        compressView = coverView.getView();
        progressDialog = coverView.getBar();
        compressView.setVisibility(View.VISIBLE);
        progressDialog.setVisibility(View.VISIBLE);
        manager.addView(coverView, layoutParams);
    }

    /**
     * The null check and reset make this callable more than once, from reset, failure, success and
     * onDestroy.
     */
    private void removeCompressView() {
        if (manager != null && coverView != null) {
            manager.removeViewImmediate(coverView);
            manager = null;
            coverView = null;
        }
    }

    /**
     * Sized to the full screen from the top-left corner so the overlay covers the whole activity.
     */
    private WindowManager.LayoutParams getLayoutParama() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = DisplayUtil.getScreenWidth();
        layoutParams.height = DisplayUtil.getScreenHeight();
        return layoutParams;
    }
    /**
     * Tiers come from the intent duration in milliseconds: up to 30 s use 960 and crf 23, up to 60
     * s use 640 and crf 26, longer use 480 and crf 29. For example, 45000 ms selects the 640 tier.
     * configuration must already exist.
     */
    public void setResolution() {
        if (duration <= 30 * 1000) {
            configuration.resolution = getResolution(960);
            configuration.crf = 23;
            configuration.bufSize = "3.5M";
            configuration.maxRate = "20M";
        } else if (duration <= 60 * 1000) {
            configuration.resolution = getResolution(640);
            configuration.crf = 26;
            configuration.bufSize = "2.0M";
            configuration.maxRate = "15M";
        } else {
            configuration.resolution = getResolution(480);
            configuration.crf = 29;
            configuration.bufSize = "1.3M";
            configuration.maxRate = "10M";
        }
    }

    /**
     * Scales the longer side down to standard and keeps the aspect ratio with integer division.
     * For example, 1920x1080 at 640 gives "640x360", and 1080x1920 gives "360x640". A 480x320
     * video at 640 stays "480x320" because both sides are below the standard.
     */
    public String getResolution(int standard) {
        int width;
        int height;
        if (videoOriginalWidth < standard && videoOriginalHeight < standard) {
            width = videoOriginalWidth;
            height = videoOriginalHeight;
        } else if (videoOriginalHeight > videoOriginalWidth) {
            width = videoOriginalWidth * standard / videoOriginalHeight;
            height = standard;
        } else {
            width = standard;
            height = videoOriginalHeight * standard / videoOriginalWidth;
        }
        return width + "x" + height;
    }

    /**
     * Builds fresh params each call: input from the entity, output from VideoPathUtils, then the
     * duration-based tier.
     */
    private void setConfiguration(BeeVideoEntity entity) {
        configuration = new CompressParams();
        configuration.inputPath = entity.getTitle();
        configuration.outputPath = VideoPathUtils.getOutputPath();
        configuration.isLandscape = videoIsLandscape;//根据宽高比定制分辨率
        setResolution();
    }

    /**
     * Runs on the main thread from the click chain. Setting isCompressing here makes later taps
     * no-ops until a reset.
     */
    private void doBeforeCompress() {
        mPlayer.onVideoPause();
        mPlayer.getStartButton().setVisibility(View.GONE);
        isCompressing = true;
        addCompressView();
    }


    /**
     * Unlike doAfterCompress, this also removes the overlay.
     */
    private void resetViewStatus() {
        mPlayer.getStartButton().setVisibility(View.VISIBLE);
        isCompressing = false;
        removeCompressView();
    }

    /**
     * deleteCache is true only when the returned path differs from the source, which happens only
     * after ffmpeg output. For example, a small file returns its own URL with false.
     */
    private void compressSuccess(String uri) {
        Intent intent = new Intent();
        intent.putExtra("videoUrl", uri);
        intent.putExtra("videoImg", videoImg);
        intent.putExtra("deleteCache", !srcVideoUrl.equals(uri));
        intent.putExtra("duration", duration);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void doAfterCompress() {
        isCompressing = false;
        mPlayer.getStartButton().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground, including when the share
        // screen opens.
        mPlayer.onVideoPause();
        if (isSharedClick) orientationUtils.setEnable(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSharedClick) orientationUtils.setEnable(true);
    }

    /**
     * Removing the overlay here keeps its window from staying attached after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        removeCompressView();
        BeeVideoPlayer.releaseAllVideos();
    }

    /**
     * The first back press in landscape clicks the fullscreen button instead of leaving. While
     * compressing, leaving needs confirmation from the dialog.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick();
            return;
        }
        if (!isCompressing) {
            dealWithBack();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, "确定重新选择视频?");
            commonDialog.setConfirm("确定", new DismissClickListener(commonDialog) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    dealWithBack();
                }
            });
            commonDialog.show();
        }
    }

    /**
     * Sets isPressBack first so the delayed enable in onCreate does not turn rotation back on. It
     * clears the player callback before releasing all videos.
     */
    private void dealWithBack() {
        isPressBack = true;
        orientationUtils.setEnable(false);
        //释放所有
        mPlayer.setStandardVideoAllCallBack(null);
        BeeVideoPlayer.releaseAllVideos();
        // The shared-element exit runs only on Lollipop and above, and only when the launcher
        // asked for a transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Portrait restores the system bars and buttons; any other orientation hides them for
     * fullscreen playback. The selector check comes second so its button choice wins.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            show();
            if (sourceId != -1)
                mPlayer.getShareButton().setVisibility(View.VISIBLE);
            if (isFromVideoSelector) {
                mPlayer.getShareButton().setVisibility(View.GONE);
                mPlayer.getCompressButton().setVisibility(View.VISIBLE);
            }
        } else {
            hide();
            if (sourceId != -1)
                mPlayer.getShareButton().setVisibility(View.GONE);
            if (isFromVideoSelector) {
                mPlayer.getCompressButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏系统栏
     */
    private void hide() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices get the same
        // flags without it.
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        getWindow().getDecorView().setSystemUiVisibility(flag);
        //隐藏背景
        hideStatusBackground();
    }

    /**
     * 恢复系统栏
     */
    private void show() {
        // Restores the flags captured in onCreate.
        getWindow().getDecorView().setSystemUiVisibility(mNormalSystemViVisibility);
        showStatusBackground();
    }

    private void showStatusBackground() {
        // Below KitKat the background stays hidden, matching onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideStatusBackground() {
        mStatusBar.setVisibility(View.GONE);
    }


    /**
     * A logged-out user only triggers the auth-invalid event. Otherwise the share screen opens
     * with this sourceId and type "LINK".
     */
    private void shareVideo() {
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault()
                    .post(new BeeAppEventUserAuthInvalid());
            return;
        }
        BeeShareClassifyParamsModel parameter = new BeeShareClassifyParamsModel();
        parameter.setSourceId(sourceId);
        parameter.setType("LINK");

        Bundle bundle = new Bundle();
        bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), parameter);

        Intent intent = new Intent();
        intent.setClass(this, BeeShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Splits milliseconds into days, hours, minutes and whole seconds, and skips zero units. For
     * example, 3725000 ms gives "1小时2分5秒", and anything under 1000 ms gives an empty string.
     */
    public String formatTime(Long millisecond) {
        Integer second = 1000;
        Integer minute = second * 60;
        Integer hour = minute * 60;
        Integer day = hour * 24;
        Long days = millisecond / day;
        Long hours = (millisecond - days * day) / hour;
        Long minutes = (millisecond - days * day - hours * hour) / minute;
        Long seconds = (millisecond - days * day - hours * hour - minutes * minute) / second;
        StringBuffer sb = new StringBuffer();

        if (days > 0) {
            sb.append(days + "天");
        }
        if (hours > 0) {
            sb.append(hours + "小时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分");
        }
        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    /**
     * Fills videoTime and the frame size from the first frame, with release in finally. A square
     * frame counts as not landscape.
     */
    private void initRetrieverData() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(srcVideoUrl);
            videoTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoOriginalWidth = retriever.getFrameAtTime().getWidth();
            videoOriginalHeight = retriever.getFrameAtTime().getHeight();
            videoIsLandscape = retriever.getFrameAtTime().getWidth() > retriever.getFrameAtTime().getHeight();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. A zero result from
     * requirePermissions saves at once; the granted and refused callbacks below handle the other
     * outcome.
     */
    public void onEventMainThread(BeeAppEventSaveVideo event) {
        if (event == null) return;
        if (requirePermissions(Permissions.STORAGE) == 0) {
            doSave();
        }
    }

    @Override
    protected void onPermissionGranted(List<String> grantedPermissions) {
        doSave();
    }

    private void doSave() {
        String videoPath = BeeVideoManager.instance().getCacheFilePath(srcVideoUrl);
        if (StringUtil.isBlank(videoPath) || !videoPath.startsWith("file://") || !videoPath.endsWith(".mp4")) {
            Toast.makeText(this, "视频下载中, 请稍后", Toast.LENGTH_SHORT)
                    .show();

            EventBus.getDefault()
                    .post(new BeeAppEventVideoSaveTask(srcVideoUrl));
        } else {
            VideoSaver.saveToGallery(this, videoPath);
        }
    }

    @Override
    protected void onPermissionRefused(List<String> refusedPermissions) {
        // Refusal only shows a toast; no save task is posted.
        Toast.makeText(this, "权限获取失败, 无法保存视频", Toast.LENGTH_SHORT)
                .show();
    }
}
