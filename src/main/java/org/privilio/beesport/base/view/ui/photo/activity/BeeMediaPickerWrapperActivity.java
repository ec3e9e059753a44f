/*
 * Runs as a blank activity that starts the media picker, optionally crops the result, and hands
 * the outcome to other components through EventBus. On first creation it checks photo permissions
 * and calls startPicker, either directly or from onPermissionGranted. Photos come back under
 * request code 257 and videos under 258, while a single photo that needs cropping goes to the crop
 * screen under 259. Results are posted as a BeeMediaPickerFinishEvent tagged with the caller's
 * uuid. A BeeMediaPickerCancelEvent from the picker's back action also finishes this activity.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.photo.beans.BeeMediaWrapperModel;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerCancelEvent;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerFinishEvent;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;

/**
 * 照片选择器包装活动
 *
 */
public class BeeMediaPickerWrapperActivity extends BaseActivity {

    /**
     * 唯一标识
     */
    private String uuid;

    /*
     * 是否需要裁剪
     */
    private boolean needCrop;
    /*
     * 是否单选
     */
    private boolean singleMode;

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_blank;
    }

    @Override
    protected boolean showDefaultBackground() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Oreo版本不锁定方向
         */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // On first creation the picker is launched, either at once when requirePermissions returns
        // 0 or later from onPermissionGranted. After recreation the picker is already running, so
        // only the fields that onActivityResult needs are read back from the intent.
        if (savedInstanceState == null) {
            if (requirePermissions(Permissions.PHOTO)==0){
                startPicker();
            }
        } else {
            uuid = getIntent().getStringExtra("uuid");
            needCrop = getIntent().getBooleanExtra("needCrop", false);
            singleMode = getIntent().getBooleanExtra("singleMode", false);
        }
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        startPicker();
    }

    @Override
    protected void onPermissionRefused(List<String> permissions) {
        // Shown only while the activity is not finishing; the picker is not started in this case.
        AutoDismissDialog alertDialog = new AutoDismissDialog(BeeMediaPickerWrapperActivity.this, R.mipmap.bee_common_dialog_alert_icon, "请授权117运动读取相册和相机权限!", true);
        if (!isFinishing()) {
            alertDialog.showDelayed(2000);
        }
    }

    private void startPicker(){
        // Forwards mediaType and maxCount (default 1), and keeps uuid, needCrop and singleMode for
        // handling the result.
        int mediaType = getIntent().getIntExtra("mediaType", BeeMediaType.MEDIA_PHOTO.getType());
        uuid = getIntent().getStringExtra("uuid");
        needCrop = getIntent().getBooleanExtra("needCrop", false);
        singleMode = getIntent().getBooleanExtra("singleMode", false);
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        // Photos show the camera cell and use request code 257; videos turn it off and use 258.
        bundle.putBoolean("showCamera", true);
        bundle.putBoolean("singleMode", singleMode);
        bundle.putInt("maxCount", getIntent().getIntExtra("maxCount", 1));
        // 257: 选择照片, 258: 选择视频
        int requestCode = 257;
        if (BeeMediaType.MEDIA_VIDEO.getType() == mediaType) {
            bundle.putBoolean("showCamera", false);
            requestCode = 258;
        }
        ActivityTransitionHelper.startActivityForResultPush(this, BeeMediaPickerActivity.class, bundle, requestCode, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, whether from the picker or the crop screen, closes this
        // activity without posting an event.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case 257:
                if (data != null) {
                    BeeMediaWrapperModel wrapperModel = (BeeMediaWrapperModel)data.getSerializableExtra("pickerResult");
                    if (wrapperModel == null) {
                        finish();
                        return;
                    }
                    List<BeeCommonImageModel> selectList = wrapperModel.getSelectList();
                    if (CollectionUtil.isEmpty(selectList)) {
                        finish();
                        return;
                    }
                    // Cropping applies only in single mode, and only the first selected path is
                    // cropped; the event is posted later under 259.
                    if (needCrop && singleMode) {
                        startCrop(selectList.get(0).getPath());
                        return;
                    }
                    postEvent(new BeeMediaPickerFinishEvent(uuid, BeeMediaType.MEDIA_PHOTO.getType(), selectList));
                    finish();
                }
                break;
            case 258:
                // Both the video path and its thumbnail are required. The thumbnail becomes the
                // only image model, with zero sizes, and the path, duration and delete flag travel
                // on the event.
                String videoUrl = data.getStringExtra("videoUrl");
                String videoImg = data.getStringExtra("videoImg");
                long videoDuration = data.getLongExtra("duration", 0);
                boolean needDeleteVideo = data.getBooleanExtra("deleteCache", false);
                if (StringUtil.isNullOrEmpty(videoUrl) || StringUtil.isNullOrEmpty(videoImg)) {
                    finish();
                    return;
                }
                BeeCommonImageModel commonImageModel = new BeeCommonImageModel(videoImg, 0L, 0L);
                BeeMediaPickerFinishEvent event = new BeeMediaPickerFinishEvent(uuid, BeeMediaType.MEDIA_VIDEO.getType(), Arrays.asList(commonImageModel));
                event.setVideoPath(videoUrl);
                event.setVideoDuration(videoDuration);
                event.setNeedDeleteVideo(needDeleteVideo);
                postEvent(event);
                finish();
                break;
            case 259:
                // 裁剪结果
                if (data == null) {
                    finish();
                    return;
                }
                // The returned path is prefixed with the external cache directory path to form the
                // posted image path.
                String mPhotoPath = data.getStringExtra("output_path");
                if (StringUtil.isNullOrEmpty(mPhotoPath)) {
                    finish();
                } else {
                    postEvent(new BeeMediaPickerFinishEvent(uuid, BeeMediaType.MEDIA_PHOTO.getType(), Arrays.asList(
                            new BeeCommonImageModel(StoragePathUtil.getExternalCacheDirPath() + mPhotoPath, 0L, 0L))));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(String imagePath) {
        // Request code 259 routes the crop result back to the matching branch of onActivityResult.
        Intent intent = new Intent(this, BeePhotoCropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("crop_path", imagePath);
        intent.putExtras(bundle);
        startActivityForResult(intent, 259);
    }

    private void postEvent(BeeMediaPickerFinishEvent event) {
        // Posted to the default EventBus; each event carries the uuid taken from the launch
        // intent.
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus delivers this on the main thread; it closes the wrapper when the user backs out of
     * the picker.
     */
    public void onEventMainThread(BeeMediaPickerCancelEvent event) {
        finish();
    }
}
