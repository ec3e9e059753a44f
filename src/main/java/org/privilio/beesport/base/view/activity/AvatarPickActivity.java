/*
 * Runs a two-step avatar flow on top of the toolbar binding base. openPhotoPicker starts the
 * single-image picker under request 257. Its result feeds openCropper under request 258. The
 * cropped file is then decoded, handed to onBitmapReady, encoded as PNG and uploaded as an Avatar
 * resource. The upload result is observed on the main thread and reported through onAvatarUploaded
 * or onUploadFailed. Request codes 2049 and 2050 are forwarded unchanged to onCustomResult, so
 * subclasses can reuse this result handler.
 */
package org.privilio.beesport.base.view.activity;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoCropImageActivity;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPickerActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class AvatarPickActivity<T extends ViewDataBinding> extends BaseToolbarBindingActivity<T>
{
    /**
     * Set to true once a cropped image decodes and before the upload starts, so it stays true even
     * when the upload then fails; nothing here resets it.
     */
    protected boolean avatarChanged = false;

    protected void openPhotoPicker()
    {
        // Asks for at most one image with the camera entry shown; only the first returned path is
        // used in any case.
        Intent intent = new Intent(this, BeePhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, 257);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 257:
                    if(data!=null)
                    {
                        // A missing or empty list ends the flow silently; otherwise the first path
                        // goes to the cropper.
                        ArrayList<String> results = data.getStringArrayListExtra("picker_result");
                        if (!CollectionUtil.isEmpty(results))
                        {
                            openCropper(results.get(0));
                        }
                    }

                    break;
                case 258:
                {
                    if(data!=null)
                    {
                        // The cropper returns a path relative to the external cache directory,
                        // which is joined to that directory before decoding; a blank path or an
                        // undecodable file stops here without calling onBitmapReady or setting
                        // avatarChanged.
                        String path = data.getStringExtra("output_path");
                        if (!StringUtil.isBlank(path))
                        {
                            Bitmap bitmap = BitmapFactory.decodeFile(new File(StoragePathUtil.getExternalCacheDirPath(), path).getPath());
                            if (bitmap == null)
                            {
                                break;
                            }
                            onBitmapReady(bitmap);
                            avatarChanged = true;
                            // PNG is lossless, so the quality value of 100 has no effect and the
                            // upload carries the full cropped image.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            ResourceUploader.upload(BeeResourceType.Avatar, FileSuffix.PNG, imageBytes)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BeeApiResourceCredentialResultModel>()
                                    {
                                        @Override
                                        public void onCompleted()
                                        {

                                        }

                                        @Override
                                        public void onError(Throwable e)
                                        {
                                            onUploadFailed();
                                            // Runs on the main thread because of observeOn above,
                                            // so the dialog can be built directly with this
                                            // activity.
                                            new AutoDismissDialog(AvatarPickActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);

                                        }

                                        @Override
                                        public void onNext(BeeApiResourceCredentialResultModel model)
                                        {
                                            // Receives the same bitmap that went to onBitmapReady,
                                            // so a subclass can keep showing it after the upload.
                                            onAvatarUploaded(model, bitmap);
                                        }
                                    });
                        }
                    }
                }
                break;
                case 2049:
                    onCustomResult(2049, data);
                    break;
                case 2050:
                    onCustomResult(2050, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A subclass may also call this directly with any image path to skip the picker; the result
     * arrives under request 258.
     */
    protected void openCropper(String cropPic)
    {
        Intent intent = new Intent(this, BeePhotoCropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("crop_path", cropPic);
        intent.putExtras(bundle);
        startActivityForResult(intent, 258);
    }

    protected void onUploadFailed()
    {

    }

    protected void onCustomResult(int requestCode, Intent data)
    {

    }

    /**
     * Called as soon as the cropped file decodes and before the upload starts, so the image can be
     * shown while it uploads.
     */
    protected abstract void onBitmapReady(Bitmap bitmap);

    protected abstract void onAvatarUploaded(BeeApiResourceCredentialResultModel model, Bitmap bitmap);
}
