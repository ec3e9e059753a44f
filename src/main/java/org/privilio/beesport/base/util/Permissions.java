package org.privilio.beesport.base.util;

import android.Manifest;

/**
 * 各页面运行时申请的权限组
 */
public class Permissions {

    public static final String[] CAMERA = {
            Manifest.permission.CAMERA
    };

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_AND_STORAGE = CAMERA_STORAGE;

    // 选择相册图片
    public static final String[] PHOTO = STORAGE;

    // 选择相册图片或拍照
    public static final String[] PHOTO_AND_CAMERA = CAMERA_STORAGE;

    // 图片选择页 (带拍照入口)
    public static final String[] PHOTO_PICKER = CAMERA_STORAGE;

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 户外跑: 定位, 以及保存轨迹文件
    public static final String[] OUTDOOR_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 室内跑: 保存记录文件
    public static final String[] INDOOR_PERMISSIONS = STORAGE;

    // 分享图片或文件前需要读写存储
    public static final String[] SHARE_PERMISSIONS = STORAGE;
}
