/*
 * Runs a live camera QR scanner and a decode-from-picked-image path, then routes any decoded text
 * by its form. The camera opens only once onResume has run and a preview surface exists. onResume
 * builds a new CameraManager and either calls initCamera at once (hasSurface already true) or
 * waits for surfaceCreated. initCamera opens the driver, creates the CaptureHandler and maps the
 * on-screen crop frame into camera coordinates. Live results arrive through handleDecode, and
 * image results come from a worker thread as a message to CaptureActivityHandler. Both end in
 * handleScanResult.
 */
package org.privilio.beesport.base.view.ui.qrcode.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ali.fixHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UrlFetcher;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.url.BeeApiUrlParamModel;
import org.privilio.beesport.base.model.url.BeeApiUrlResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.qrcode.camera.CameraManager;
import org.privilio.beesport.base.view.ui.qrcode.decode.BeepManager;
import org.privilio.beesport.base.view.ui.qrcode.decode.CaptureHandler;
import org.privilio.beesport.base.view.ui.qrcode.decode.InactivityTimer;

import rx.Subscriber;

/**
 * 二维码扫描Activity
 */
public final class BeeQrCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{

    private static final String TAG = BeeQrCodeCaptureActivity.class.getSimpleName();

    /**
     * Recreated on every onResume and closed in onPause, so each visible period gets its own
     * camera manager.
     */
    private CameraManager cameraManager;
    /**
     * Decoding loop for the open camera. It is null while paused and until initCamera runs, so
     * getCaptureHandler returns null then.
     */
    private CaptureHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Set only by showCameraErrorDialog, and cleared when onPermissionGranted dismisses it.
     */
    private AlertDialog alertDialog;

    private SurfaceView surfaceView = null;

    /**
     * Scan area in camera pixel coordinates, filled by updateCropRect; null until the camera has
     * been opened once.
     */
    private Rect cropRect = null;
    /**
     * Torch state as last requested through onClick; starts off.
     */
    private boolean flashlightOn;

    private LinearLayout previewContainer;
    private RelativeLayout cropLayout;

    /**
     * Created during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main Looper. Messages sent from the image-decoding thread therefore run on the UI
     * thread.
     */
    private Handler activityHandler = new CaptureActivityHandler(this);

    /**
     * True between surfaceCreated and surfaceDestroyed, which lets onResume tell whether it must
     * wait for the surface callback.
     */
    private boolean hasSurface = false;

    public Handler getCaptureHandler ()
    {
        return handler;
    }

    public CameraManager getCameraManager ()
    {
        return cameraManager;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while the user is aiming the camera.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        surfaceView = (SurfaceView) findViewById(R.id.bee_qr_code_capture_preview);
        previewContainer = (LinearLayout) findViewById(R.id.bee_qr_code_capture_container);
        cropLayout = (RelativeLayout) findViewById(R.id.bee_qr_code_capture_crop_view);

        ImageView lineScanView = (ImageView) findViewById(R.id.bee_icon_qr_scan_line);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // The scan line stays at x 0 and moves from 5% to 90% of its parent's height over 2.5
        // seconds, then jumps back and repeats endlessly.
        TranslateAnimation scanAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.05f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        scanAnimation.setDuration(2500);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.RESTART);
        lineScanView.startAnimation(scanAnimation);

        // All three buttons share onClick, which dispatches on the view id.
        findViewById(R.id.bee_qr_code_capture_flashlight).setOnClickListener(this);
        findViewById(R.id.bee_qr_code_capture_scan_photo).setOnClickListener(this);
        findViewById(R.id.bee_qr_code_capture_scan_my_qrcode).setOnClickListener(this);
    }

    @Override
    protected boolean showDefaultStatusBar()
    {
        return false;
    }

    @Override
    protected void onResume ()
    {
        super.onResume();

        cameraManager = new CameraManager(getApplication());

        handler = null;

        if (hasSurface)
        {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceView.getHolder());
        } else
        {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();

        // 设置透明状态栏
        StatusBarUtil.setTranslucent(this, 0.0F);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        boolean result = true;
        switch (item.getItemId())
        {
            // The toolbar home button acts as back and consumes the event; other items fall
            // through to the base class.
            case android.R.id.home:
                onBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause ()
    {
        // The decode loop is stopped first, before the camera it reads from is closed below.
        if (handler != null)
        {
            handler.quitSynchronously();
            handler = null;
        }

        inactivityTimer.onPause();

        beepManager.close();

        cameraManager.closeDriver();

        // If the surface never arrived, the pending callback is removed so a late surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface)
        {
            surfaceView.getHolder().removeCallback(this);
        }

        super.onPause();
    }

    @Override
    protected int layoutIdForContentView ()
    {
        return R.layout.activity_bee_qr_code_capture;
    }

    @Override
    protected boolean isNeedUserLogin ()
    {
        return false;
    }

    @Override
    protected void onDestroy ()
    {
        // The timer is only paused and resumed across onPause and onResume, and shut down once,
        // here.
        inactivityTimer.shutdown();

        super.onDestroy();
    }

    @Override
    public void surfaceCreated (SurfaceHolder holder)
    {
        // A null holder is only logged here. On the first callback, initCamera below then throws
        // IllegalStateException for it.
        if (holder == null)
        {
            Logger.error(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag makes repeated callbacks open the camera only once per surface lifetime.
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed (SurfaceHolder holder)
    {
        // Resetting the flag makes the next onResume register the callback and wait again.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged (SurfaceHolder holder, int format, int width, int height)
    {
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    The extras
     */
    public void handleDecode (Result rawResult, Bundle bundle)
    {
        // Each decode counts as activity for the timer, then a beep and vibration confirm the hit.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        // cropRect must already be set here; updateCropRect fills it inside initCamera right after
        // the driver opens.
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("result", rawResult.getText());

        // Only the text goes on to routing; the bundle is not read again in this method.
        handleScanResult(rawResult.getText());
    }

    /**
     * Initializes the camera and starts the handler to begin previewing.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera (SurfaceHolder surfaceHolder)
    {
        if (surfaceHolder == null)
        {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open is ignored, which covers a surface callback that
        // arrives after onResume already set up the camera.
        if (cameraManager.isOpen())
        {
            Logger.warn(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try
        {
            cameraManager.openDriver(surfaceHolder);

            // onResume and onPause null the handler, so each camera session gets its own
            // CaptureHandler.
            if (handler == null)
            {
                handler = new CaptureHandler(this, cameraManager, 768);
            }

            // Runs after openDriver because it reads the camera resolution from the opened
            // manager.
            updateCropRect();
        } catch (IOException ioe)
        {
            // Checked and unchecked failures both end in the same error dialog instead of leaving
            // onResume or surfaceCreated with an exception.
            Logger.warnWithThrowable(TAG, "IOException", ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e)
        {
            Logger.warnWithThrowable(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    @Override
    protected void onPermissionGranted(List<String> requiredPermissions)
    {
        super.onPermissionGranted(requiredPermissions);

        // A camera error dialog left over from a failed open is closed once the permission is
        // granted.
        if (alertDialog != null)
        {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void showCameraErrorDialog ()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机无法启动请开启相机权限，或重启手机！");
        // Confirming and cancelling both leave through onBack.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick (DialogInterface dialog, int which)
            {
                onBack();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel (DialogInterface dialog)
            {
                onBack();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    public Rect getCropRect ()
    {
        return cropRect;
    }

    /**
     * 更新可以解析的区域
     */
    private void updateCropRect ()
    {
        // The resolution's axes are swapped: its y becomes the width and its x the height, so the
        // frame is mapped onto a rotated, portrait preview.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        cropLayout.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow measures from the window top, status bar included, so the status bar
        // height is taken off the top.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropLayout.getWidth();
        int cropHeight = cropLayout.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = previewContainer.getWidth();
        // Example: a 1920x1080 camera gives cameraWidth 1080 and cameraHeight 1920. A 720x1280
        // container with the frame at left 120, top 300 and size 480x480 then gives x 180, y 450,
        // width 720 and height 720, so cropRect is (180, 450, 900, 1170). Integer division
        // truncates each value, and both container sizes are divisors, so the layout must already
        // be measured.
        int containerHeight = previewContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;
        /** 生成最终的截取的矩形 */
        cropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight ()
    {
        // Stays 0 when the lookup fails, which leaves the crop top unadjusted.
        int statusBarHeight = 0;
        try
        {
            // The dimension's resource id is read by reflection from the platform's internal
            // R$dimen class, then turned into pixels through getResources. Any exception here is
            // logged and leaves 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "getStatusBarHeight异常", e);
        }
        return statusBarHeight;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Only successful picks are handled; a cancelled chooser does nothing.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Request code 100 is the image picker started from onClick.
                case 100:
                    InputStream input = null;

                    try
                    {
                        // This stream is opened only so a missing file fails with
                        // FileNotFoundException before the progress dialog and worker start. The
                        // finally closes it just after the thread starts, and the worker opens its
                        // own stream.
                        input = getContentResolver().openInputStream(data.getData());
                        final ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("正在扫描...");
                        // Not cancelable, so the dialog stays until the worker posts its
                        // dismissal.
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Decoding runs off the main thread, and its outcome returns through
                        // activityHandler.
                        new Thread(new Runnable()
                        {
                            static
                            {
                                fixHelper.fixfunc(new int[]{6977, 1});
                                if (Build.VERSION.SDK_INT <= 0)
                                {
                                    Exists0.class.toString();
                                }
                            }

                            @Override
                            public void run () {
                                // The picked image is read again here, off the main thread, and its QR code decoded; the
                                // text (or null) goes to activityHandler.
                                String text = null;
                                InputStream image = null;
                                try
                                {
                                    image = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmap = BitmapFactory.decodeStream(image);
                                    // The bitmap's ARGB pixels feed a ZXing luminance source. A
                                    // null bitmap for a non-image, or a NotFoundException when no
                                    // code is present, both land in the catch and leave text null.
                                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                                    text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                                } catch (Exception e)
                                {
                                    Logger.errorWithThrowable("BeeQrCodeCaptureActivity", "二维码图片解析失败", e);
                                } finally
                                {
                                    org.apache.commons.io.IOUtils.closeQuietly(image);
                                }
                                // The dismissal is posted before the result message on the same
                                // handler queue, so it runs first on the main thread.
                                activityHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run ()
                                    {
                                        progressDialog.dismiss();
                                    }
                                });
                                // handleMessage ignores the what value of 0 and looks only at obj,
                                // so a null text becomes the no-code toast.
                                activityHandler.obtainMessage(0, text).sendToTarget();
                            }
                        }).start();
                    } catch (FileNotFoundException e)
                    {
                        Logger.errorWithThrowable("BeeQrCodeCaptureActivity", "Choose File Can not Found!", e);
                    } finally
                    {
                        org.apache.commons.io.IOUtils.closeQuietly(input);
                    }


                    break;
            }


        }
    }

    @Override
    public void onClick (View v)
    {
        int i = v.getId();
        if (i == R.id.bee_qr_code_capture_scan_photo)
        {
            // Opens a chooser for any openable image; the pick returns to onActivityResult with
            // request code 100.
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            innerIntent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
            startActivityForResult(wrapperIntent, 100);

        } else if (i == R.id.bee_qr_code_capture_flashlight)
        {
            // The torch and flashlightOn are flipped together, so the flag mirrors what was last
            // requested.
            if (flashlightOn)
            {
                cameraManager.setTorch(false);
                flashlightOn = false;
            } else
            {
                cameraManager.setTorch(true);
                flashlightOn = true;
            }

        } else if (i == R.id.bee_qr_code_capture_scan_my_qrcode)
        {
            // Opens the in-app page for the user's own code through the URL dispatcher.
            UrlDispatcher.open("bee://common/qrcode?type=my");
        }
    }

    private void handleScanResult (String bizUrl)
    {
        // Text is routed by its form. A query with a non-blank star value goes to fetchByStarCode.
        // A string with no scheme, such as plain words, opens BeeQrCodeResultActivity. Anything
        // with a scheme goes to UrlDispatcher, including text like "name:value" whose part before
        // the colon parses as one. The last two cases finish the scanner; the star path finishes
        // only once a URL is resolved.
        Uri uri = Uri.parse(bizUrl);

        Map<String, String> params = UrlUtils.parseQuery(uri.getEncodedQuery());
        // The star value must be non-blank; a present but empty star falls through to the scheme
        // check.
        if (CollectionUtil.isMapNotEmpty(params) && StringUtil.isNotBlank(params.get("star")))
        {
            /** 带有star参数时，请求接口换取真实地址 */
            fetchByStarCode(uri, params);
        } else if (uri.getScheme() == null)
        {
            /** 不是链接时，展示其文本 */
            startActivity(new Intent(this, BeeQrCodeResultActivity.class).putExtra("result", bizUrl));
            finish();
        } else
        {
            /** 否则直接打开该地址 */
            UrlDispatcher.open(bizUrl);
            finish();
        }
    }

    private void fetchByStarCode (Uri uri, Map<String, String> params)
    {
        BeeApiUrlParamModel paramModel = new BeeApiUrlParamModel();
        // The star value is sent as the secret key, to be exchanged for the real address.
        paramModel.setSecretKey(params.get("star"));

        UrlFetcher fetcher = ManagerBus.getManager(UrlFetcher.class);
        // When no UrlFetcher is registered nothing happens, and the scanner stays open with no
        // message.
        if (fetcher != null)
        {
            fetcher.fetchUrl(new Subscriber()
            {
                static
                {
                    fixHelper.fixfunc(new int[]{7023, 7024, 7025, 7026});
                    if (Build.VERSION.SDK_INT <= 0)
                    {
                        Exists0.class.toString();
                    }
                }

                // A null model or blank URL is turned into an error, so the user sees the same
                // dialog as for a failed request.
                public void handleResult (BeeApiUrlResultModel resultModel) {
                    if (resultModel != null && StringUtil.isNotBlank(resultModel.getUrl()))
                    {
                        UrlDispatcher.open(resultModel.getUrl());
                        finish();
                    } else
                    {
                        onError(new IllegalStateException("无法识别该二维码"));
                    }
                }

                @Override
                public void onCompleted () {

                }

                @Override
                public void onError (Throwable e) {
                    // The message shows, then the scanner closes.
                    Logger.errorWithThrowable(TAG, "fetchByStarCode", e);
                    new AutoDismissDialog(BeeQrCodeCaptureActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage(), true).showDelayed(1500);
                }

                @Override
                public void onNext (Object result) {
                    // The raw Subscriber receives Object, so each item is cast to the result model
                    // before handling.
                    handleResult((BeeApiUrlResultModel) result);
                }
            }, paramModel);
        }
    }

    /**
     * Receives image-decode results on the main thread. It looks the activity up through a
     * WeakReference and drops the message when the activity is gone or finishing.
     */
    static class CaptureActivityHandler extends Handler
    {
        private WeakReference<Activity> activityRef;

        static
        {
            fixHelper.fixfunc(new int[]{6105, 1});
            if (Build.VERSION.SDK_INT <= 0)
            {
                Exists0.class.toString();
            }
        }

        public CaptureActivityHandler(Activity activity)
        {
            super();

            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        private Activity activity;

        @Override
        public void handleMessage(Message message) {
            // obj is the text read from a picked image, or null when it held no code.
            BeeQrCodeCaptureActivity capture = (BeeQrCodeCaptureActivity) activityRef.get();
            if (capture == null || capture.isFinishing())
            {
                return;
            }
            if (message.obj instanceof String)
            {
                capture.handleScanResult((String) message.obj);
            } else
            {
                Toast.makeText(capture, "未发现二维码", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
