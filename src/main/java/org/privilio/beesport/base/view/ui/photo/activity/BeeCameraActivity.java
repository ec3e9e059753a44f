package org.privilio.beesport.base.view.ui.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerFinishEvent;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.base.view.ui.photo.utils.BeePhotoFileUtil;
import org.privilio.beesport.base.view.ui.photo.utils.BeePhotoModelUtil;

/**
 * 启动 相机
 */

public class BeeCameraActivity extends BaseActivity {

    private File outputFile;
    private String mediaUuid;
    private int mediaType;
    private boolean needCrop;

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

        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mediaUuid = this.getIntent().getStringExtra("uuid");
        mediaType = this.getIntent().getIntExtra("mediaType", BeeMediaType.MEDIA_PHOTO.getType());
        needCrop = this.getIntent().getBooleanExtra("needCrop", false);

        if(savedInstanceState != null && savedInstanceState.getString("outputPath") != null){
            outputFile = new File(savedInstanceState.getString("outputPath"));
        }else if(requirePermissions(Permissions.CAMERA_STORAGE) == 0){
            launchCamera();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outputFile != null){
            outState.putString("outputPath", outputFile.getAbsolutePath());
        }
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        launchCamera();
    }

    @Override
    protected void onPermissionRefused(List<String> refusedPermissions) {
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权星跃健身打开相机和文件权限!", true);
        if (! this.isFinishing()){
            dialog.showDelayed(2000);
        }
    }

    private void launchCamera(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) == null){
            AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "找不到手机摄像头", true);
            if (! this.isFinishing()){
                dialog.showDelayed(2000);
            }
        }else{
            outputFile = BeePhotoFileUtil.createImageFile();
            Uri outputUri;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                outputUri = FileProvider.getUriForFile(this, "org.privilio.beesport.provider", outputFile);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  outputUri);
            }else{
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
            }
            this.startActivityForResult(takePictureIntent, 0x101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK){
            if(outputFile != null && outputFile.exists()){
                outputFile.delete();
            }
            finish();
            return;
        }

        if(outputFile == null || !outputFile.exists()){
            finish();
            return;
        }

        switch (requestCode){
            case 0x101:
                scanMediaFile(outputFile);
                if(needCrop){
                    openCrop(outputFile.getAbsolutePath());
                }else{
                    handleCaptured(outputFile.getAbsolutePath());
                }
                break;
            case 0x102:
                if(data == null){
                    finish();
                    return;
                }
                String out = data.getStringExtra("output_path");
                if(StringUtil.isNullOrEmpty(out)){
                    finish();
                    return;
                }
                BeeMediaPickerFinishEvent evt = new BeeMediaPickerFinishEvent(mediaUuid, BeeMediaType.MEDIA_PHOTO.getType(),
                        Arrays.asList(new BeeCommonImageModel[] {new BeeCommonImageModel(StoragePathUtil.getExternalCacheDirPath()+out, 0L, 0L)}));
                de.greenrobot.event.EventBus.getDefault().post(evt);
                finish();
                break;
        }
    }

    private void openCrop(String fromPath) {
        Intent intent = new Intent(this, BeePhotoCropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("crop_path", fromPath);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 0x102);
    }

    public void scanMediaFile(File outFile){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4以及之后
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(outFile);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {// 4.4以下系统调用方法
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    private void handleCaptured(String capturePath){
        List<BeeCommonImageModel> imageModels = new ArrayList<>();
        BeeCommonImageModel photo = BeePhotoModelUtil.getImageModel(capturePath);
        if(photo != null){
            imageModels.add(photo);
        }else{
            finish();
            return;
        }

        BeeMediaPickerFinishEvent event = new BeeMediaPickerFinishEvent(mediaUuid, mediaType, imageModels);
        de.greenrobot.event.EventBus.getDefault().post(event);
        finish();
    }

}
