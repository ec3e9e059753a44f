/*
 * Shows a share panel whose grid lists only the platforms with a usable client, and shares to the
 * one the user taps through ShareSDK. The content is either a single local picture or a web-page
 * message, and that message comes either from the intent or from a server fetch on a background
 * thread. When the message is not there yet, startShare polls shareMessage on the main handler
 * every 10 ms for up to 1000 ticks. Start and finish are reported on EventBus: BeeEventShareStart
 * in onCreate, and BeeEventShareFinish with shareUuid and 0 for success or 1 for failure.
 */
package org.privilio.beesport.base.view.activity.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.d.SharePlatform;
import org.privilio.beesport.base.event.BeeEventShareFinish;
import org.privilio.beesport.base.event.BeeEventShareStart;
import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.share.api.ShareApi;
import org.privilio.beesport.base.view.activity.share.model.BeeApiShareModel;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.view.ui.dialog.AlertTipDialog;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

import rx.Subscriber;

public class BeeShareActivity extends Activity {
    private BeeShareMessageModel shareMessage;
    private List<ShareItem> shareItems;
    private int counter = 0;
    private int step = 1;
    private Handler handler;
    public static final Gson gson = new Gson();
    private ProgressDialog progressDialog;
    private SharePlatform platformType;
    private boolean singlePicShare;
    private String singlePicPath;
    private String shareUuid;
    private View contentLayout;
    private View progressBar;
    /**
     * Set once the back key starts the exit animation, so onKeyDown ignores every later key event
     * while the panel slides away.
     */
    private volatile boolean dismissing = false;

    private Timer timer;
    /**
     * Counts polling ticks for one share attempt; startShare resets it to 0 before each attempt.
     */
    private int pollCount;
    private final int timeoutMillis = 10 * 1000;
    /**
     * With timeoutMillis at 10000 and pollPeriod at 10, the polling gives up after 10000 / 10 =
     * 1000 ticks, which is roughly 10 seconds.
     */
    private final int pollPeriod = 10;

    /**
     * Each result goes through handler.post so the toast and the event run on the looper the
     * handler was built on in onCreate; a result that arrives while handler is still null is
     * dropped.
     */
    private PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (handler != null) {
                handler.post(() -> {
                    // Status 0 tells listeners, matched by shareUuid, that the share succeeded.
                    EventBus.getDefault().post(new BeeEventShareFinish(shareUuid, 0));
                });
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            if (handler != null) {
                handler.post(() -> {
                    Toast.makeText(getBaseContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    // Status 1 marks failure, the same code used for the empty-grid and
                    // polling-timeout cases.
                    EventBus.getDefault().post(new BeeEventShareFinish(shareUuid, 1));

                });
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //用户取消分享

        }
    };

    /**
     * Holds one grid cell: the platform to share to, its label and its decoded icon.
     */
    private class ShareItem {
        SharePlatform platform;
        String title;
        Bitmap icon;

        public ShareItem(SharePlatform platform, String title, Bitmap icon) {
            this.platform = platform;
            this.title = title;
            this.icon = icon;
        }
    }


    /**
     * Decodes all five icons up front and then keeps only the entries whose ShareSDK platform
     * reports isClientValid(), in the same order, so the grid can be empty when no client is
     * usable.
     */
    public List<ShareItem> buildShareItems() {
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(SharePlatform.Wechat, "微信好友", BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_weixinhaoyou)));
        shareItems.add(new ShareItem(SharePlatform.WechatMoments, "微信朋友圈", BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_weixinpy)));
        shareItems.add(new ShareItem(SharePlatform.SinaWeibo, "微博", BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_weibo)));
        shareItems.add(new ShareItem(SharePlatform.QQ, "QQ好友", BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_qqhaoyou)));
        shareItems.add(new ShareItem(SharePlatform.QZone, "QQ空间", BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_qqkongjian)));

        List<ShareItem> shareItems1 = new ArrayList<>();
        for (ShareItem item : shareItems) {
            if (ShareSDK.getPlatform(item.platform.getName()).isClientValid()) {
                shareItems1.add(item);
            }
        }
        return shareItems1;
    }


    /**
     * Routes by the mode read from the intent in onCreate: a single local picture or the web-page
     * message.
     */
    private void sharePlatform(SharePlatform platform) {
        if (singlePicShare) {
            shareSinglePicture(platform);
        } else {
            shareViaSdk(platform);
        }
    }

    /**
     * Builds a SHARE_WEBPAGE request and registers actionListener so the result reaches EventBus.
     */
    private void shareViaSdk(SharePlatform platform) {
        if (shareMessage == null) {
            Toast.makeText(this, "分享数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Platform sdkPlatform = ShareSDK.getPlatform(platform.getName());
        sdkPlatform.setPlatformActionListener(actionListener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        //有图像时
        if (shareMessage.getImageData() != null) {
            params.setImageData(shareMessage.getImageData());
        } else if (shareMessage.getImageUrl(platform) != null) {
            String imageUrl = shareMessage.getImageUrl(platform);
            // A URL on the sport host is swapped for its 160-pixel thumbnail URL; any other URL is
            // passed through as it is.
            if (UrlUtils.isSportHost(imageUrl)) {
                imageUrl = ImageUrlHelper.buildThumbnailUrl(imageUrl, 160);
            }
            params.setImageUrl(imageUrl);
        } else {
            params.setImageData(compressBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bee_img_start_app_logo)));
        }
        params.setTitle(shareMessage.getTitle());
        params.setText(shareMessage.getText(platform));
        //微博以外的平台添加链接
        if (platform != SharePlatform.SinaWeibo) {
            params.setUrl(shareMessage.getUrl());
            params.setTitleUrl(shareMessage.getUrl());
        }
        sdkPlatform.share(params);
    }

    /**
     * Shares the local file in singlePicPath as SHARE_IMAGE; a blank path shows a toast and shares
     * nothing.
     */
    private void shareSinglePicture(SharePlatform shareType) {
        if (StringUtil.isBlank(singlePicPath)) {
            Toast.makeText(this, "分享数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Platform sdkPlatform = ShareSDK.getPlatform(shareType.getName());
        sdkPlatform.setPlatformActionListener(actionListener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImagePath(singlePicPath);
        // Only QZone gets extra text and site fields on top of the image path.
        if (shareType == SharePlatform.QZone) {
            params.setText("text");
            params.setSite("示例应用");
            params.setSiteUrl("http://www.sharesite.example");
        }
        sdkPlatform.share(params);
    }


    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until the encoded size, in whole KB
     * rounded down, is 100 or less, then decodes those bytes back into a new Bitmap. The first
     * pass in the loop reuses quality 100, and the later passes use 90, 80 and so on. For example,
     * 103423 bytes gives 103423 / 1024 = 100 and ends the loop, while 103424 gives 101 and
     * compresses again.
     */
    private static Bitmap compressBitmap(Bitmap srcBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /**
     * Shares at once when the content is ready: always in single-picture mode, or when
     * shareMessage is already set. Otherwise it shows the progress dialog and polls until
     * fetchShareData's subscriber fills shareMessage.
     */
    private void startShare(SharePlatform platformType) {
        pollCount = 0;
        if (singlePicShare) {
            sharePlatform(platformType);
        } else {
            if (shareMessage != null) {
                sharePlatform(platformType);
            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            // The tick is handed to the main handler, so the check and the share
                            // run there and not on the Timer thread.
                            handler.post(() -> {
                                // A tick that was queued before the timer was cleared does
                                // nothing.
                                if (timer == null) return;
                                if (shareMessage != null) {
                                    dismissProgressDialog();
                                    sharePlatform(platformType);
                                    timer.cancel();
                                    timer = null;
                                } else {
                                    pollCount += 1;
                                    // Gives up on tick 1000, which is 10000 / 10. It then closes
                                    // the dialog, shows a toast and reports status 1.
                                    if (pollCount >= timeoutMillis / pollPeriod) {
                                        dismissProgressDialog();
                                        Toast.makeText(BeeShareActivity.this, "获取分享数据失败，请重试", Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new BeeEventShareFinish(shareUuid, 1));
                                        timer.cancel();
                                        timer = null;
                                    }
                                }

                            });
                        }
                    }
                }, 0, pollPeriod);
                showProgressDialog();
            }
        }
    }

    /**
     * Plays the slide-down animation on the content view, then finishes the activity in
     * onAnimationEnd. Passing 0 as the enter animation and the same slide-down as the exit keeps
     * the close consistent.
     */
    private void dismissWithAnimation(View view, AlertTipDialog dialog, int op) {
        Animation animation = AnimationUtils.loadAnimation(BeeShareActivity.this, R.anim.activity_dismiss_down);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, R.anim.activity_dismiss_down);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * The dialog can be cancelled, and cancelling it stops the polling timer, so the pending share
     * never starts.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(BeeShareActivity.this);
        progressDialog.setTitle("分享");
        progressDialog.setMessage("分享数据准备中请等候....");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        progressDialog.show();
    }

    private void showLoadError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(BeeShareActivity.this, "获取分享数据失败，请重试", Toast.LENGTH_SHORT).show();
    }


    /**
     * The request runs on a new thread, and onNext only assigns shareMessage; the share itself is
     * started by startShare's polling on the main thread.
     */
    private void fetchShareData(BeeShareClassifyParamsModel item) {
        new Thread() {
            @Override
            public void run() {
                // The server prepares the message; startShare waits for it (10 s at most).
                ShareApi.fetchShareClassify(new Subscriber<BeeApiShareModel>() {
                    @Override
                    public void onNext(BeeApiShareModel model) {
                        shareMessage = model.getModel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed fetch the toast is the only effect here; the polling in
                        // startShare still runs until its timeout.
                        showLoadError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }, item);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.applyStatusBarStyle(this);
        StatusBarUtil.setTranslucent(this, 0.0F);

        // Posted before any check, so every opening of the panel is announced, even one that
        // finishes at once because no client is usable.
        EventBus.getDefault().post(new BeeEventShareStart());

        singlePicShare = getIntent().getBooleanExtra("isShareSinglePic", false);

        if (singlePicShare) {
            singlePicPath = getIntent().getStringExtra("singleImgPath");
        }

        // When the intent carries no BeeShareMessageModel, it has to carry a
        // BeeShareClassifyParamsModel, whose uuid becomes shareUuid and whose fields drive the
        // server fetch.
        if (!singlePicShare) {
            Serializable serializable = getIntent().getSerializableExtra(BeeShareMessageModel.class.getName());
            if (serializable == null || !(serializable instanceof BeeShareMessageModel)) {
                BeeShareClassifyParamsModel shareModel = (BeeShareClassifyParamsModel) getIntent().getSerializableExtra(BeeShareClassifyParamsModel.class.getName());
                shareUuid = shareModel.getUuid();
                // The grid items are built before the fetch starts, so an empty grid finishes the
                // activity and reports failure before the panel is shown.
                prepareShareItems();
                fetchShareData(shareModel);
            } else {
                shareMessage = (BeeShareMessageModel) serializable;
                shareUuid = shareMessage.getUuid();
                prepareShareItems();
            }
        } else {
            prepareShareItems();
        }
        // The layout is set and the views are bound after shareItems exists, because the grid
        // adapter reads shareItems for its count and its cells.
        setContentView(R.layout.activity_bee_share);
        initViews();
        // Built on the main thread in onCreate; both the share callbacks and the polling task post
        // through it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_present_up);
        contentLayout.startAnimation(animation);
        requestMissingPermissions();
    }

    /**
     * When no platform client is usable, it reports status 1 for shareUuid, shows a toast and
     * finishes the activity.
     */
    private void prepareShareItems() {
        shareItems = buildShareItems();
        if (shareItems.size() <= 0) {
            EventBus.getDefault().post(new BeeEventShareFinish(shareUuid, 1));
            Toast.makeText(this, "没有可分享的组件", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dismissing) return false;
        // Only the first back press, with repeat count 0, starts the animated exit; other keys go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            dismissing = true;
            dismissWithAnimation(contentLayout, null, 2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        View topView = findViewById(R.id.shareTopView);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        progressBar = findViewById(R.id.bee_share_progressbar);
        // The dimmed top area, black at 0.3 alpha, lies outside the white content panel, and
        // tapping it closes the panel the same way the back key does.
        contentLayout = findViewById(R.id.relativeLayout);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithAnimation(contentLayout, null, 2);
            }
        });
        topView.setBackgroundColor(Color.BLACK);
        topView.setAlpha(0.3f);
        contentLayout.setBackgroundColor(Color.WHITE);
        gridView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return shareItems.size();
            }

            @Override
            public Object getItem(int i) {
                return shareItems.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled cell view is reused as it is, but the click listener, title and icon
                // are set again on every bind, so each click uses the position i of the current
                // bind.
                View vw = view;
                if (vw == null) {
                    vw = View.inflate(viewGroup.getContext(), R.layout.layout_share_item, null);
                }
                LinearLayout item = (LinearLayout) vw.findViewById(R.id.shareItemLayout);
                ImageView imageView = (ImageView) vw.findViewById(R.id.image_view);
                TextView title = (TextView) vw.findViewById(R.id.textTitle);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        platformType = getShareItem(i).platform;
                        startShare(platformType);
                    }
                });
                title.setText(getShareItem(i).title);
                imageView.setImageBitmap(getShareItem(i).icon);
                return vw;
            }

            public ShareItem getShareItem(int pos) {
                return shareItems.get(pos);
            }

        });
    }


    /**
     * On API 23 and above, it requests the share permissions that are not yet granted and returns
     * how many it asked for. Below API 23 it asks for none and returns 0.
     */
    protected int requestMissingPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            for (String permission : Permissions.SHARE_PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if (permissions.size() > 0)
                requestPermissions(permissions.toArray(new String[permissions.size()]), 9527);
            return permissions.size();
        }
        return 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code used in requestMissingPermissions, so results from other
        // requests are ignored.
        if (requestCode == 9527) {
            List<String> noPermission = new ArrayList<String>();
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // Any permission that was not granted, or that has no matching grant entry, is
                    // collected, and the index check keeps a shorter grantResults array in bounds.
                    if (i < grantResults.length && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        noPermission.add(permissions[i]);
                    }
                }
            }
            if (noPermission.size() > 0) {
                AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "示例应用获取权限失败,无法分享!");
                // The warning dialog is shown, via showDelayed(2000), only while the activity is
                // not finishing.
                if (!isFinishing()) {
                    dialog.showDelayed(2000);
                }
            }
        }
    }
}
