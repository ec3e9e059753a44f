/*
 * Builds and drives a bottom-sheet share picker for one share request and reports its outcome on
 * EventBus. A caller passes a message model to share(), or classify parameters to
 * shareByClassify(), which loads a model from the server first. share() picks shareMode from which
 * model field is set, prepares shareIntent (text, or a file that may need downloading first), and
 * fills appModels from the activities that accept the intent plus built-in platform entries. A tap
 * on an entry goes, by shareMode and entry type, to ShareSDK, the IWXAPI mini-program request, the
 * clipboard, or an explicit system intent. Every outcome path ends in finishShare, which posts
 * BeeEventShareFinish at most once and unregisters the lifecycle and EventBus hooks.
 */
package org.privilio.beesport.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jakewharton.rxbinding.view.RxView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeEventShareFinish;
import org.privilio.beesport.base.event.BeeEventShareStart;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.d.SharePlatform;
import org.privilio.beesport.base.e.NetworkOfflineException;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.event.WechatShareEvent;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.req.BeeApiShareUpdateParamsModel;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.BeeStringUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.BeeImageLoader;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.IconUtil;
import org.privilio.beesport.base.util.FileUtil;
import org.privilio.beesport.base.util.ImageFileUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.view.activity.share.model.BeeApiShareModel;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each instance serves one share session: the finished flag is never reset and release() removes
 * its listeners, so callers create a fresh instance through create() for each share.
 */
public class BeeShareManager {

    private final Activity activity;
    /**
     * Rows of the picker grid, in display order; the adapter reads this list directly, and
     * queryShareTargets appends to it without clearing it first.
     */
    private final List<AppModel> appModels = new ArrayList<>();
    /**
     * Set by share() before any target lookup; queryShareTargets and the click handler in
     * ShareViewHolder both branch on it, and the download path can switch it from 2 to 1 when the
     * file turns out to be an image.
     */
    private int shareMode = 0; // 0-分享连接，1-分享图片，2-分享文件，3-分享小程序
    /**
     * Read by notifyFinished when the finish event is built, so it must be assigned before the
     * dialog is dismissed.
     */
    private int resultCode = 2; // 0 分享成功或取消， 1 分享失败， 2 默认状态（取消）
    /**
     * One ACTION_SEND intent is reused across the session: attachText or attachFile fill in its
     * type and extras, queryShareTargets queries it, and shareToSystem adds the chosen component
     * before starting it.
     */
    private Intent shareIntent;

    private BottomSheetDialog shareDialog;
    private TextView titleView;
    private ProgressWheel progressWheel;
    /**
     * Holds the file download chain so the dismiss listener can cancel a download still running
     * when the sheet closes.
     */
    private Subscription subscription = null;
    /**
     * Sent as the first field of BeeEventShareFinish; share() only fills it when it is still
     * empty, so a uuid set by shareByClassify survives the later share() call.
     */
    private String shareUuid;
    /**
     * Name used both to save the download in the download directory and to rebuild the saved
     * file's path in onNext; shareToWechat also uses it as the share title.
     */
    private String fileName;
    /**
     * Remembered by shareWithPlatform so that shareMiniProgram and reportShareResult, which run
     * later, see the model and platform that were tapped.
     */
    private BeeShareMessageModel currentModel;
    private SharePlatform sharePlatform;
    private IWXAPI wxApi;
    /**
     * Transaction id of the last mini-program request; onEventMainThread ignores any response
     * whose transactionId differs, and the empty start value matches nothing because empty ids are
     * rejected first.
     */
    private String wechatTransaction = "";
    /**
     * Guards notifyFinished so the finish event is posted once, even though finishShare, the
     * dismiss listener and copyLink can all reach it.
     */
    private boolean finished = false;
    /**
     * Set after a system share activity is started; the next resume of any activity in the
     * application is then taken as a successful return.
     */
    private boolean awaitingReturn = false;

    private final FileDownloader fileService;
    private com.tbruyelle.rxpermissions.RxPermissions hubblePermission;

    /**
     * Registered on the Application, so these callbacks see every activity, not only the host;
     * only the resume callback acts.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The system share target gives no result back, so returning to any resumed activity
            // while awaiting it is treated as success with code 0.
            if(awaitingReturn) {
                finishShare(0);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    
    /**
     * ShareSDK回调监听
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        // ShareSDK results and WeChat mini-program responses both arrive here; onEventMainThread
        // calls onComplete with a null platform and null map, so this branch must not use either
        // argument.
        @Override
        public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
            // Hides the spinner first, then showSuccess finishes with code 0, and finally the
            // share is reported to the server.
            progressWheel.setVisibility(View.GONE);
            showSuccess();
            reportShareResult();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            progressWheel.setVisibility(View.GONE);
            Logger.error("BeeShareActivity", "分享错误.platform [{}]", platform.getName(), throwable);
            // showErrorToast finishes the session with code 1 before showing the alert.
            showErrorToast("分享错误");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Code 2 means cancelled, the same value resultCode starts with.
            finishShare(2);
        }
    };

    /** 分享图标Adapter  */
    private RecyclerView.Adapter<ShareViewHolder> adapter = new RecyclerView.Adapter<ShareViewHolder>() {
        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share, parent, false);
            return new ShareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // Each row binds one AppModel; bind attaches the click handling, so every binding
            // subscribes a new click stream on that row.
            holder.bind(appModels.get(position));
        }

        @Override
        public int getItemCount() {
            return appModels.size();
        }
    };

    /**
     * The activity must contain a view with id coordinator, since the constructor takes its
     * context from that view and would fail without it.
     */
    public static BeeShareManager create(Activity activity) {
        return new BeeShareManager(activity);
    }

    /**
     * 构造方法初始化分享控件尺寸
     */
    private BeeShareManager(final Activity activity) {
        this.activity = activity;
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The dialog's context comes from the coordinator view rather than the activity itself,
        // which is why that view must exist.
        View coordinatorLayout = this.activity.findViewById(R.id.coordinator);
        Context context = coordinatorLayout.getContext();
        shareDialog = new BottomSheetDialog(context);
        View actionView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        titleView = (TextView) actionView.findViewById(R.id.title);
        RecyclerView recyclerView = (RecyclerView) actionView.findViewById(R.id.recycler);
        progressWheel = (ProgressWheel) actionView.findViewById(R.id.pw_loading);
        shareDialog.setContentView(actionView);
        // Clearing the sheet container's background lets the layout's own shape and corners show
        // through.
        if (actionView.getParent() instanceof View) {
            ((View) actionView.getParent()).setBackgroundColor(0x00000000);
        }
        // The container is the parent that setContentView placed the layout in;
        // BottomSheetBehavior.from needs that parent view, so this must follow setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) actionView.getParent());
        // Peek height is 220dp plus, on KitKat and later, the status bar dimension plus 0.5 before
        // truncation: with density 2 and a 50px status bar, 440 + 50.5 = 490.5, cast to 490.
        float h = ScreenUtil.dpToPx(220);
        float statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight += AppConfig.getApplication().getResources().getDimension(R.dimen.status_bar_height) + 0.5f;
        }
        // Setting the callback lets a swipe that hides the sheet dismiss the dialog, which then
        // triggers the dismiss listener below.
        behavior.setPeekHeight((int)(h + statusHeight));
        behavior.setBottomSheetCallback(sheetCallback);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The downloader comes from the app-wide manager registry, so downloads share its
        // configuration with the rest of the app.
        fileService = ManagerBus.getManager(FileDownloader.class);
        hubblePermission = new com.tbruyelle.rxpermissions.RxPermissions(activity);

        // Every way the sheet closes, by finishShare, by swipe or by back, passes through here: a
        // running download is cancelled, the finish event is posted if not yet sent, and hooks are
        // released.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    subscription = null;
                }
                notifyFinished();
                release();
            }
        });

        // Registered here and removed in release(); together with awaitingReturn this detects the
        // return from a system share activity.
        AppConfig.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        wxApi = WXAPIFactory.createWXAPI(AppConfig.getApplication(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // EventBus registration is what delivers WechatShareEvent to onEventMainThread; release()
        // undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * 分享弹框
     */
    private void showDialog() {
        // Start event for listeners; shareByClassify reaches this twice, once from showProgress
        // and again through share().
        EventBus.getDefault().post(new BeeEventShareStart());
        Window window = shareDialog.getWindow();
        if (window != null) {
            // The window is shown while not focusable so it does not take focus on show; the
            // activity's system UI flags are copied onto it, then the flag is cleared so the sheet
            // can receive touches and keys.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            shareDialog.show();
            window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            shareDialog.show();
        }
    }

    /**
     * Precedence of fields picks the mode: file, then mini-program path, then url, then image url;
     * a model with none of them falls back to text sharing with shareMode unchanged.
     */
    public void share(BeeShareMessageModel model) {
        if (model == null) {
            showShareError();
            return;
        }
        if (StringUtil.isNullOrEmpty(shareUuid) && StringUtil.isNotNullOrEmpty(model.getUuid())) {
            shareUuid = model.getUuid();
        }
        if (StringUtil.isNotNullOrEmpty(model.getTipTitle()) && titleView != null) {
            titleView.setText(model.getTipTitle());
        }
        // The sheet is shown before targets are known; queryShareTargets later fills the grid and
        // notifies the adapter.
        showDialog();
        if (StringUtil.isNotNullOrEmpty(model.getFile())) {
            shareMode = 2;
            shareFile(model);
        } else if (StringUtil.isNotNullOrEmpty(model.getMinipath())) {
            shareMode = 3;
            shareText(model);
        } else if (StringUtil.isNotNullOrEmpty(model.getUrl())) {
            shareMode = 0;
            shareText(model);
        } else if (StringUtil.isNotNullOrEmpty(model.getImageUrl())) {
            shareMode = 1;
            if (model.getImageUrl().startsWith("/")) {
                grantAndShare(model, new File(model.getImageUrl()), "image/*");
                return;
            }
            // Copying the image url into the file field lets shareFile download it; shareMode
            // stays 1 so the saved file is typed as an image.
            model.setFile(model.getImageUrl());
            shareFile(model);
        } else {
            shareText(model);
        }
    }

    /**
     * Unlike share(), this always overwrites shareUuid with a non-empty uuid, and the loaded model
     * reaches share() afterwards, where the existing uuid is kept.
     */
    public void shareByClassify(BeeShareClassifyParamsModel classifyModel) {
        if(classifyModel == null) {
            showShareError();
            return;
        }
        if(StringUtil.isNotNullOrEmpty(classifyModel.getUuid())) {
            shareUuid = classifyModel.getUuid();
        }
        if (StringUtil.isNotNullOrEmpty(classifyModel.getTipTitle()) && titleView != null) {
            titleView.setText(classifyModel.getTipTitle());
        }
        // The spinner shows inside the sheet while the share model loads from the server.
        showProgress();
        loadClassifyAndShare(classifyModel);
    }

    /**
     * 分享文件
     */
    private void shareFile(final BeeShareMessageModel model) {
        // A path starting with "/" is a local file; any other value is treated as a downloadable
        // location.
        final String path = model.getFile();
        if (StringUtil.isNullOrEmpty(path)) {
            showShareError();
            return;
        }
        if (path.startsWith("/")) {
            grantAndShare(model, new File(path), null);
        } else {
            // Without a title, the name is the last path segment: a path ending in docs/a.pdf
            // gives a.pdf; a path ending in "/" gives an empty segment, replaced by the current
            // time in milliseconds.
            if (StringUtil.isNullOrEmpty(model.getTitle())) {
                fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (StringUtil.isNullOrEmpty(fileName)) {
                    fileName = String.valueOf(System.currentTimeMillis());
                }
            } else {
                fileName = model.getTitle();
            }

            showProgress();
            // Second guard for a title that is set but empty after the branch above.
            if (StringUtil.isNullOrEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            // Storage permission is requested before downloading; a refusal is turned into
            // PermissionDeniedException so onError can show its message instead of the generic
            // error.
            subscription = hubblePermission.request(Permissions.STORAGE)
                    .flatMap(new Func1<Boolean, Observable<?>>() {
                        @Override
                        public Observable<?> call(Boolean granted) {
                            // The download is written to the download directory under fileName;
                            // onNext rebuilds the same path from those two values.
                            return granted ? fileService.downloadFile(path, StoragePathUtil.getDownloadDirPath(), fileName)
                                    : Observable.error(new PermissionDeniedException());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof PermissionDeniedException) {
                                showErrorToast(e.getMessage());
                            } else {
                                showShareError();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The downloaded file is located by directory and name rather than by
                            // the emitted value.
                            File destFile = new File(StoragePathUtil.getDownloadDirPath(), fileName);
                            String type = null;
                            // A file counts as an image when the share came from an image url or
                            // its name has an image extension; the model's image url is then
                            // pointed at the local copy so dispatchShare can use it.
                            if (shareMode == 1 || ImageFileUtil.isImageFile(fileName)) {
                                type = "image/*";
                                shareMode = 1;
                                model.setImageUrl(destFile.getAbsolutePath());
                            }
                            grantAndShare(model, destFile, type);
                        }
                    });
        }
    }

    /**
     * Carries the storage-permission message used when permission is refused during a download.
     */
    private class PermissionDeniedException extends Throwable {
        public PermissionDeniedException() {
            this("请授予存储权限以进行文件分享");
        }

        public PermissionDeniedException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Passing a null type lets attachFile derive it from the file through getMimeType.
     */
    private void grantAndShare(BeeShareMessageModel model, File file, String type) {
        // Permission is requested again even after the download path already asked, since local
        // files reach this method directly.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Permissions.STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // The intent must carry the stream and type before queryShareTargets,
                            // because the list of targets depends on them.
                            attachFile(file, type);
                            // Storing the actual path lets shareToWechat and later file handling
                            // use the local file instead of the original location.
                            model.setFile(file.getPath());
                            queryShareTargets(model);
                        } else {
                            showErrorToast("请授予存储权限以进行文件分享");
                        }
                    }
                });
    }

    private String getMimeType(File file) {
        String type;
        if (file == null) {
            type = "*/*";
        } else {
            ContentResolver cR = activity.getContentResolver();
            type = cR.getType(Uri.fromFile(file));
            if (StringUtil.isNullOrEmpty(type)) {
                String name = file.getName();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
            }
            if (StringUtil.isNullOrEmpty(type)) {
                type = "*/*";
            }
        }
        return type;
    }

    private void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    private void showProgress() {
        showDialog();
        progressWheel.setVisibility(View.VISIBLE);
    }

    private void showShareError() {
        showErrorToast("分享出错");
    }

    /**
     * Finishes with code 1 before the alert, so the finish event goes out even though the alert
     * appears one second later.
     */
    private void showErrorToast(String msg) {
        finishShare(1);
        new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, msg).showDelayed(1000);
    }

    private void showSuccess() {
        showToast("分享成功");
    }

    /**
     * Finishes with code 0, then shows a short toast.
     */
    private void showToast(String msg) {
        finishShare(0);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resultCode must be stored before the dismiss, because the dismiss listener posts whatever
     * resultCode holds. When the dialog isn't showing, no listener call comes, so the finish event
     * is posted here directly. The lifecycle callbacks and the EventBus subscription are removed
     * here and in the dismiss listener.
     */
    private void finishShare(int code) {
        resultCode = code;
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            notifyFinished();
        }

        release();
    }

    /**
     * Safe to call more than once: unregistering the callbacks and the guarded EventBus unregister
     * both tolerate repeats.
     */
    private void release() {
        AppConfig.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void notifyFinished() {
        // The flag keeps the finish event single even when finishShare and the dismiss listener
        // both reach here.
        if(!finished) {
            finished = true;
            EventBus.getDefault().post(new BeeEventShareFinish(shareUuid, resultCode));
        }
    }

    /**
     * A null type is replaced by getMimeType's result, so the intent always gets a type.
     */
    private void attachFile(File file, String type) {
        if (type == null) {
            type = getMimeType(file);
        }
        // Android N 起需通过 FileProvider 提供 content:// uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared for the app; the read-grant flag
            // lets the receiving app open the content uri.
            Uri uri = FileProvider.getUriForFile(activity, "org.privilio.beesport.provider", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.setType(type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
    }

    /**
     * Text sharing sets plain text with the message as EXTRA_TEXT.
     */
    private void attachText(String content) {
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
    }

    /**
     * The classify lookup runs first; when it returns no model, the default share request is made
     * instead, and onNext checks the result again in case that also returns none.
     */
    private void loadClassifyAndShare(final BeeShareClassifyParamsModel classifyModel) {
        fetchClassifyShare(classifyModel)
                .flatMap(new Func1<BeeApiShareModel, Observable<BeeApiShareModel>>() {
                    @Override
                    public Observable<BeeApiShareModel> call(BeeApiShareModel share) {
                        if(share == null || share.getModel() == null) {
                            return fetchDefaultShare(classifyModel);
                        }
                        return Observable.just(share);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BeeApiShareModel>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressWheel.setVisibility(View.GONE);
                        e.printStackTrace();
                        // Offline errors finish with code 1 silently; other failures show the
                        // retry alert, which also finishes with code 1.
                        if(e instanceof NetworkOfflineException) {
                            finishShare(1);
                        } else {
                            showErrorToast("获取分享数据失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(BeeApiShareModel share) {
                        if(share == null || share.getModel() == null) {
                            showErrorToast("获取分享数据失败，请重试");
                        } else {
                            // The loaded model goes through the normal share() path, which shows
                            // the sheet and picks the mode.
                            share(share.getModel());
                        }
                    }
                });
    }

    /**
     * The text is a fixed prefix, the title, a comma and the url, or the image url when there is
     * no url.
     */
    private void shareText(final BeeShareMessageModel model) {
        if (StringUtil.isNotNullOrEmpty(model.getUrl())) {
            attachText("@乐跑 " + model.getTitle() + ", " + model.getUrl());
        } else {
            attachText("@乐跑 " + model.getTitle() + ", " + model.getImageUrl());
        }
        queryShareTargets(model);
    }

    /**
     * Only activities that accept the current shareIntent appear, so attachText or attachFile must
     * have run first.
     */
    private void queryShareTargets(final BeeShareMessageModel model) {
        PackageManager packageManager = activity.getPackageManager();
        // An empty result ends the session with code 1 and an alert, and no grid is filled.
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent, 0);
        if (CollectionUtil.isEmpty(resInfos)) {
            showErrorToast("没有可分享的组件");
        } else {
            AppModel mqqModel = null;
            AppModel favouriteModel = null;
            for (ResolveInfo targetInfo : resInfos) {
                AppModel appModel = new AppModel();
                appModel.setLabel(targetInfo.loadLabel(packageManager).toString());
                appModel.setIcon(targetInfo.loadIcon(packageManager));
                appModel.setInfo(targetInfo.activityInfo);
                appModel.setModel(model);
                String activityName = targetInfo.activityInfo.name;
                // Activities without a name are kept as ordinary entries.
                if (StringUtil.isNullOrEmpty(activityName)) {
                    appModels.add(appModel);
                    continue;
                }
                // Activities whose names contain any of the four listed package prefixes are
                // dropped from the system list, because built-in platform entries are added for
                // them below; two specific activities are kept aside to be moved to the front.
                if (activityName.contains("com.tencent.mm")) {
                    if (activityName.equals("com.tencent.mm.ui.tools.AddFavoriteUI")) {
                        favouriteModel = appModel;
                    }
                    continue;
                }
                if (activityName.contains("com.alibaba.android.rimet")) {
                    continue;
                }
                if (activityName.contains("com.tencent.mobileqq")) {
                    if (activityName.equals("com.tencent.mobileqq.activity.qfileJumpActivity")) {
                        mqqModel = appModel;
                    }
                    continue;
                }
                if (activityName.contains("com.sina.weibo")) {
                    continue;
                }
                appModels.add(appModel);
            }
            // Each addAppToFront inserts at index 0, so the last added shows first. With all
            // channels enabled and shareMode not 2 the order is Wechat, WechatMoments, QQ, QZone,
            // SinaWeibo, DINGDING, COPY, the favourite activity, the qfile activity, then the
            // remaining system targets.
            addAppToFront(mqqModel);
            addAppToFront(favouriteModel);
            // The copy entry is always added, whatever the channel configuration.
            addAppToFront(buildAppModel(model, SharePlatform.COPY, "复制", R.mipmap.icon_share_copy));
            BeeStringUtil.ShareChannelConfig channels = BeeStringUtil.getShareChannelConfig(AppConfig.getApplication());
            if(channels.canDingding()) {
                addAppToFront(buildAppModel(model, SharePlatform.DINGDING, "钉钉", R.mipmap.icon_share_dingding));
            }
            if(channels.canWeibo()) {
                addAppToFront(buildAppModel(model, SharePlatform.SinaWeibo, "微博", R.mipmap.icon_share_weibo));
            }
            if(channels.canQq()) {
                addAppToFront(buildAppModel(model, SharePlatform.QZone, "QQ空间", R.mipmap.icon_share_qqkongjian));
                addAppToFront(buildAppModel(model, SharePlatform.QQ, "QQ好友", R.mipmap.icon_share_qqhaoyou));
            }
            if(channels.canWechat()) {
                // In file mode the moments entry is left out, while the Wechat entry stays and is
                // handled by shareToWechat.
                if (shareMode != 2) {
                    addAppToFront(buildAppModel(model, SharePlatform.WechatMoments, "微信朋友圈", R.mipmap.icon_share_weixinpy));
                }
                addAppToFront(buildAppModel(model, SharePlatform.Wechat, "微信好友", R.mipmap.icon_share_weixinhaoyou));
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built-in entries have a platform type and no ActivityInfo, which is how the click handling
     * tells them from system targets.
     */
    private AppModel buildAppModel(BeeShareMessageModel model, SharePlatform platform, String label, int drawableId) {
        AppModel appModel = new AppModel();
        appModel.setModel(model);
        appModel.setType(platform);
        appModel.setLabel(label);
        appModel.setIcon(IconUtil.getIcon(drawableId));
        return appModel;
    }

    /**
     * Null entries, such as kept-aside activities that were not found, are skipped.
     */
    private void addAppToFront(AppModel model) {
        if (model != null) {
            appModels.add(0, model);
        }
    }

    /**
     * System targets need ActivityInfo to form an explicit component; built-in entries reaching
     * here finish with code 1.
     */
    private void shareToSystem(AppModel model) {
        if (model == null || model.getInfo() == null) {
            Toast.makeText(activity, "分享出错,请不要停用目标应用", Toast.LENGTH_LONG).show();
            finishShare(1);
        } else {
            // Making the intent explicit sends it straight to the chosen activity without a second
            // chooser.
            shareIntent.setComponent(new ComponentName(model.getInfo().applicationInfo.packageName,
                    model.getInfo().name));
            try {
                activity.startActivity(shareIntent);
            } catch (Exception e) {
                Logger.error("sharelog Thread = " + Thread.currentThread().getName(), "doShareForSystem: " + e.getMessage());
                Toast.makeText(activity, "分享失败，请重试", Toast.LENGTH_LONG).show();
                finishShare(1);
            }
            // The flag is set after the attempt; the resume callback then finishes with code 0
            // when any activity resumes, unless release() has already removed the callbacks.
            awaitingReturn = true;
        }
    }

    /**
     * 分享文件到微信好友，使用ShareSDK的分享到微信方式分享
     */
    private void shareToWechat(final BeeShareMessageModel model) {
        // The file path set by grantAndShare is shared as a file through ShareSDK; an invalid path
        // ends with code 1.
        final String path = model.getFile();
        if (!FileUtil.isValid(path)) {
            showErrorToast("分享数据为空");
        } else {
            Platform platform = ShareSDK.getPlatform(SharePlatform.Wechat.getName());
            platform.setPlatformActionListener(platformListener);
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_FILE);
            shareParams.setFilePath(path);
            shareParams.setTitle(fileName);
            // Thumbnail priority: raw image bytes, then the image url resized to width 160, then
            // the app logo from resources.
            if (model.getImageData() != null) {
                shareParams.setImageData(model.getImageData());
            } else if (StringUtil.isNotNullOrEmpty(model.getImageUrl())) {
                shareParams.setImageUrl(ImageUrlHelper.buildWidthUrl(model.getImageUrl(), 160));
            } else {
                shareParams.setImageData(BitmapUtil.toByteArray(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bee_img_start_app_logo)));
            }
            shareParams.setText("来自乐跑");
            platform.share(shareParams);
        }
    }

    /**
     * Image mode needs an image url on the model; built-in platforms share it through shareImage,
     * system targets through shareIntent.
     */
    private void dispatchShare(AppModel model) {
        if (model.getModel() == null || StringUtil.isNullOrEmpty(model.getModel().getImageUrl())) {
            showErrorToast("分享数据为空");
        } else if (model.getType() != null) {
            shareImage(model.getType(), model.getModel().getImageUrl());
        } else {
            shareToSystem(model);
        }
    }

    private void shareImage(SharePlatform sharePlatform, String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            showErrorToast("分享数据为空");
            return;
        }
        Platform platform = ShareSDK.getPlatform(sharePlatform.getName());
        platform.setPlatformActionListener(platformListener);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(path);
        // QZone image shares get extra text and site fields that the other platforms do not
        // receive here.
        if (sharePlatform == SharePlatform.QZone) {
            shareParams.setText("text");
            shareParams.setSite("乐跑");
            shareParams.setSiteUrl("http://www.lepao.example");
        }
        platform.share(shareParams);
    }

    /**
     * System targets go to shareToSystem; a Wechat entry in mini-program mode goes to
     * shareMiniProgram; every other built-in platform gets a ShareSDK webpage share.
     */
    private void shareWithPlatform(AppModel model) {
        currentModel = model.getModel();
        sharePlatform = model.getType();
        if (sharePlatform == null) {
            shareToSystem(model);
        } else if(sharePlatform != SharePlatform.Wechat || shareMode != 3) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            boolean isMiniPath = false;
            if (sharePlatform == SharePlatform.Wechat && shareMode == 3) {
                shareParams.setShareType(11);
                isMiniPath = true;
            } else {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
            }

            if (isMiniPath) {
                MiniProgramManager.setPath(currentModel.getMinipath());
            }

            Platform platform = ShareSDK.getPlatform(sharePlatform.getName());
            platform.setPlatformActionListener(platformListener);
            shareParams.setTitle(currentModel.getTitle());
            shareParams.setText(currentModel.getText(sharePlatform));
            // SinaWeibo receives no url or title url; every other platform gets the model's url
            // for both.
            if (sharePlatform != SharePlatform.SinaWeibo) {
                if (isMiniPath) {
                    shareParams.setUrl(currentModel.getUrl());
                    shareParams.setTitleUrl(currentModel.getUrl());
                } else {
                    shareParams.setUrl(currentModel.getUrl());
                    shareParams.setTitleUrl(currentModel.getUrl());
                }
            }
            // Thumbnail priority: raw image bytes, then the platform-specific image url resized,
            // then the app logo.
            if(currentModel.getImageData() != null) {
                shareParams.setImageData(currentModel.getImageData());
            } else if (currentModel.getImageUrl(sharePlatform) != null) {
                if (isMiniPath) {
                    shareParams.setImageUrl(ImageUrlHelper.buildSizedUrl(currentModel.getImageUrl(sharePlatform), 400, 320));
                } else {
                    shareParams.setImageUrl(ImageUrlHelper.buildWidthUrl(currentModel.getImageUrl(sharePlatform), 160));
                }
            } else {
                shareParams.setImageData(BitmapUtil.toByteArray(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bee_img_start_app_logo)));
            }
            platform.share(shareParams);
        } else {
            shareMiniProgram();
        }
    }

    /**
     * One picker entry: system targets carry ActivityInfo and a null type, built-in entries carry
     * a SharePlatform and no ActivityInfo; both keep the message model to share.
     */
    private class AppModel extends BaseModel {
        private String label;
        private Drawable icon;
        private ActivityInfo info;
        BeeShareMessageModel model;
        SharePlatform type;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public ActivityInfo getInfo() {
            return info;
        }

        public void setInfo(ActivityInfo info) {
            this.info = info;
        }

        public BeeShareMessageModel getModel() {
            return model;
        }

        public void setModel(BeeShareMessageModel model) {
            this.model = model;
        }

        public SharePlatform getType() {
            return type;
        }

        public void setType(SharePlatform type) {
            this.type = type;
        }
    }

    /**
     * Holds the views of one grid cell and dispatches its taps.
     */
    private class ShareViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        ImageView iconView;
        TextView labelView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_parent);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }

        public void bind(final AppModel item) {
            if (item == null) {
                return;
            }
            iconView.setImageDrawable(item.getIcon());
            labelView.setText(item.getLabel());
            // throttleFirst passes at most one tap per 500 ms, so a quick double tap does not
            // start two shares.
            RxView.clicks(itemLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            BeeShareMessageModel model = item.getModel();
                            // Copy is handled before the mode check, so it works in every mode; in
                            // file mode Wechat uses the ShareSDK file share and all others the
                            // system intent; mode 1 goes through dispatchShare; modes 0 and 3 go
                            // through shareWithPlatform.
                            if (item.getType() == SharePlatform.COPY) {
                                copyLink(model);
                            } else if (shareMode == 2) {
                                if (item.getType() == SharePlatform.Wechat) {
                                    shareToWechat(model);
                                } else {
                                    shareToSystem(item);
                                }
                            } else if (shareMode == 0) {
                                shareWithPlatform(item);
                            } else if (shareMode == 1) {
                                dispatchShare(item);
                            } else {
                                shareWithPlatform(item);
                            }
                        }
                    });
        }
    }

    /**
     * A null model shows a toast and leaves the session open; otherwise the url is copied when a
     * clipboard service exists and the session finishes with code 0.
     */
    private void copyLink(BeeShareMessageModel model) {
        if (model == null) {
            Toast.makeText(activity, "分享数据为空", Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Only the url is copied, and a null url is copied as is.
                ClipData clip = ClipData.newPlainText(null, model.getUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            }
            // finishShare normally posts the finish event itself; the later notifyFinished is
            // absorbed by the finished flag.
            finishShare(0);
            notifyFinished();
        }
    }

    /**
     * The request is built on the io scheduler, where the thumbnail image is loaded, then sent on
     * the main thread. The thumbnail is the image resized to 300x240 and passed with a limit of 32
     * * 1024 = 32768 bytes. If that throws IOException, the request is still sent without
     * thumbData. A build error or a false return from sendReq ends with a share error; otherwise
     * the outcome arrives later as a WechatShareEvent.
     */
    private void shareMiniProgram() {
        Observable.create(new Observable.OnSubscribe<SendMessageToWX.Req>() {
            @Override
            public void call(Subscriber<? super SendMessageToWX.Req> subscriber) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = currentModel.getUrl(); // 兼容低版本的网页链接
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGIN_ID";      // 小程序原始id
                miniProgramObj.path = currentModel.getMinipath();            // 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = currentModel.getTitle(); // 小程序消息title
                msg.description = currentModel.getText(sharePlatform); // 小程序消息desc
                try {
                    msg.thumbData = BitmapUtil.compressToBytes(BeeImageLoader.with(AppConfig.getApplication()).config(Bitmap.Config.RGB_565)
                            .load(ImageUrlHelper.buildSizedUrl(currentModel.getImageUrl(), 300, 240)), 32 * 1024);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                wechatTransaction = generateTransaction("mini-program");
                req.transaction = wechatTransaction;
                req.message = msg;
                req.scene = 0;
                subscriber.onNext(req);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<SendMessageToWX.Req, Object>() {
            @Override
            public Object call(SendMessageToWX.Req req) {
                return wxApi.sendReq(req);
            }
        })
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showShareError();
            }

            @Override
            public void onNext(Object o) {
                if (Boolean.FALSE.equals(o)) {
                    showShareError();
                }
            }
        });
    }

    /**
     * Combines the type with the current time in milliseconds, for example mini-program followed
     * by the millisecond count.
     */
    private String generateTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Delivered on the main thread because of the EventBus registration in the constructor;
     * responses are matched to this session by transaction id.
     */
    public void onEventMainThread(WechatShareEvent resp) {
        // Error code 0 counts as success and goes through onComplete; any other code is wrapped
        // with its message and goes through onError.
        if(StringUtil.isNotNullOrEmpty(resp.transactionId) && resp.transactionId.equals(wechatTransaction)) {
            if(resp.errCode == 0) {
                platformListener.onComplete(null, 0, null);
            } else {
                platformListener.onError(ShareSDK.getPlatform(SharePlatform.Wechat.getName()), 0, new Throwable(resp.errStr + ", error code " + resp.errCode));
            }
        }
    }

    /**
     * The three request helpers run on the io scheduler; the caller chooses where results are
     * observed.
     */
    public static Observable<BeeApiShareModel> fetchClassifyShare(BeeShareClassifyParamsModel paramsModel) {
        return ManagerBus.getManager(ApiClient.class)
                .<BeeApiShareModel>request(ApiEndpoints.interactionShareGetEndpoint, paramsModel)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fallback request made by loadClassifyAndShare when the classify lookup yields no model.
     */
    public static Observable<BeeApiShareModel> fetchDefaultShare(BeeShareClassifyParamsModel paramsModel) {
        return ManagerBus.getManager(ApiClient.class)
                .<BeeApiShareModel>request(ApiEndpoints.interactionSharePostEndpoint, paramsModel)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Used by reportShareResult to tell the server which platform a share went to.
     */
    public static Observable<BeeApiShareModel> updateShare(BeeApiShareUpdateParamsModel paramsModels) {
        return ManagerBus.getManager(ApiClient.class)
                .<BeeApiShareModel>request(ApiEndpoints.interactionSharePlatformEndpoint, paramsModels)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only shares with a positive shareId are reported. SharePlatform.valueOf throws
     * IllegalArgumentException unless getName() equals a constant name. Without a platform, code 6
     * is sent. The request is fire-and-forget through BeeEmptySubscriber.
     */
    private void reportShareResult() {
        if(currentModel != null && currentModel.getShareId() > 0) {
            BeeApiShareUpdateParamsModel paramsModels = new BeeApiShareUpdateParamsModel();
            paramsModels.setShareId(currentModel.getShareId());
            if (sharePlatform != null) {
                paramsModels.setPlatform(SharePlatform.valueOf(sharePlatform.getName()).getCode());
            } else {
                paramsModels.setPlatform(6);
            }
            updateShare(paramsModels).subscribe(new BeeEmptySubscriber());
        }
    }

    /**
     * 底部弹框被划走时关闭对话框
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        // A sheet swiped fully down is hidden but the dialog would stay; dismissing it runs the
        // dismiss listener, which finishes the session.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                shareDialog.dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}
