/*
 * Chooses and applies camera settings: it records the display size, picks a preview size that
 * matches the screen's shape, and sets focus, flash and stabilization. initFromCameraParameters
 * must run before getScreenResolution returns anything and before the preview size is known. It
 * reads the camera's Parameters, changes them and writes them back in one setParameters call. The
 * torch methods each read, change and write Parameters on their own.
 */
package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;

public final class CameraConfiguration {
    private final Context context;

    /**
     * Display size as reported at init, in the display's current orientation; null until
     * initFromCameraParameters runs.
     */
    private Point screenResolution;
    /**
     * The chosen preview size, which setDesiredParameters reads, so it must be set first.
     */
    private Point cameraResolution;

    public CameraConfiguration(Context context) {
        this.context = context;
    }

    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        //屏幕分辨率
        screenResolution = findScreenResolution(display);
        Logger.info("cameraConfig", "Screen resolution: " + screenResolution);

        Point theScreenResolution = new Point();
        theScreenResolution.x = screenResolution.x;
        theScreenResolution.y = screenResolution.y;

        // The copy is turned to landscape, with the long side in x, so its shape can be compared
        // with preview sizes; a 1080x1920 screen becomes 1920x1080, while screenResolution keeps
        // the original.
        if (screenResolution.x < screenResolution.y) {
            theScreenResolution.x = screenResolution.y;
            theScreenResolution.y = screenResolution.x;
        }
        //计算最佳相机分辨率
        cameraResolution = findBestCameraResolution(parameters, theScreenResolution);
        Logger.info("cameraConfig", "Camera resolution: " + cameraResolution);

        setDesiredParameters(parameters, false, false);
        // Parameters is a copy, so changes take effect only when written back here.
        camera.setParameters(parameters);
    }

    private void setDesiredParameters(Camera.Parameters parameters, boolean safeMode, boolean isDecodeLooseBarcode) {
        //设置预览大小
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        String focusMode = null;
        if (safeMode) {
            Logger.info("cameraConfig", "Camera config safe mode -- most settings will not be honored");
        } else {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (!isDecodeLooseBarcode) {
                // Focus modes are tried in the listed order and the first one the camera supports
                // wins; macro is only a fallback when none of the three is supported, and if
                // nothing matches, the current focus mode is left unchanged.
                focusMode = findSettableValue(supportedFocusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                        Camera.Parameters.FOCUS_MODE_AUTO);
                if (focusMode == null) {
                    focusMode = findSettableValue(supportedFocusModes, Camera.Parameters.FOCUS_MODE_MACRO);
                }
            } else {
                focusMode = findSettableValue(supportedFocusModes,
                        Camera.Parameters.FOCUS_MODE_INFINITY,
                        Camera.Parameters.FOCUS_MODE_FIXED);
            }
            if (focusMode != null) {
                parameters.setFocusMode(focusMode);
            }

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(false);
            }
        }
    }

    @SuppressLint("NewApi")
    private Point findScreenResolution(Display display) {
            // Uses the deprecated Display size, which follows the current rotation.
            return new Point(display.getWidth(), display.getHeight());
    }

    @SuppressWarnings("deprecation")
    private Point findBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {
        //获取手机支持的预览分辨率 大小排序
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        // With no list of supported sizes, the camera's current preview size is used as it is.
        if (rawSupportedSizes == null) {
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            } else {
                return new Point(defaultSize.width, defaultSize.height);
            }
        } else {
            List<Camera.Size> supportedPictureSizes = new ArrayList<>(rawSupportedSizes);
            // Sorted by height, then width, ascending, so each search below takes the smallest
            // size that fits.
            Collections.sort(supportedPictureSizes, new CameraSizeComparator(this));
            for (Camera.Size supportedPreviewSize : supportedPictureSizes) {
                Logger.info("cameraConfig", "supported preview size: " + supportedPreviewSize.width + ',' + supportedPreviewSize.height);
            }
            Camera.Size selectedSize = null;
            Iterator<Camera.Size> iterator = supportedPictureSizes.iterator();

            Camera.Size realSize;
            //遍历所有分辨率 找到最适合屏幕分辨率
            while (iterator.hasNext()) {
                realSize = iterator.next();
                // Pass one wants at least 960x600 and exactly the screen's shape;
                // cross-multiplying in long avoids both int overflow and division. For a 1920x1080
                // screen, 1280x720 matches, because 1280*1080 and 720*1920 are both 1382400.
                if (realSize.width >= 960 && realSize.height >= 600 && (long) realSize.width * screenResolution.y == (long) realSize.height * screenResolution.x) {
                    selectedSize = realSize;
                    break;
                }
            }

            // Pass two drops the shape rule but keeps the minimum size.
            if (selectedSize == null) {
                iterator = supportedPictureSizes.iterator();

                while (iterator.hasNext()) {
                    realSize = iterator.next();
                    if (realSize.width >= 960 && realSize.height >= 600) {
                        selectedSize = realSize;
                        break;
                    }
                }
            }

            // Pass three keeps the shape rule but allows any size.
            if (selectedSize == null) {
                iterator = supportedPictureSizes.iterator();

                while (iterator.hasNext()) {
                    realSize = iterator.next();
                    if ((long) realSize.width * screenResolution.y == (long) realSize.height * screenResolution.x) {
                        selectedSize = realSize;
                        break;
                    }
                }
            }

            // The last resort is the current preview size, and a camera without one makes this
            // throw.
            if (selectedSize == null) {
                selectedSize = parameters.getPreviewSize();
                if (selectedSize == null) {
                    throw new IllegalStateException("Parameters contained no preview size!");
                }
            }

            Point returnSize = new Point(selectedSize.width, selectedSize.height);
            realSize = null;
            try {
                // A NullPointerException from this call is treated as having no preferred video
                // size.
                realSize = parameters.getPreferredPreviewSizeForVideo();
            } catch (NullPointerException ignored) {
            }

            // The preferred video size replaces the pick only when it is at least as large in both
            // width and height; e.g. a pick of 1280x720 gives way to 1920x1080 but not to
            // 1920x600.
            if (realSize != null && realSize.width >= returnSize.x && realSize.height >= returnSize.y) {
                returnSize.x = realSize.width;
                returnSize.y = realSize.height;
            }

            return returnSize;
        }
    }

    public Point getScreenResolution() {
        // Returns the display size recorded at init, not the chosen camera preview size.
        return screenResolution;
    }

    public void setTorch(Camera camera, boolean newSetting) {
        boolean currentSetting = isTorchOn(camera);
        // Parameters are written only when the torch state actually changes.
        if (currentSetting != newSetting) {
            applyTorch(camera, newSetting);
        }
    }

    void applyTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();
        if (newSetting) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // Stabilization is switched off again on each write, as setDesiredParameters also does.
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(false);
        }
        camera.setParameters(parameters);
    }

    boolean isTorchOn(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        String flashMode = parameters.getFlashMode();
        // Both flash-on and torch modes count as lit; a camera with no flash mode reports null,
        // which counts as off.
        return flashMode != null && (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode));
    }

    /**
     * Returns the first desired value the camera supports, keeping the caller's priority order;
     * e.g. supported [auto, macro] with desired continuous-picture, continuous-video, auto gives
     * auto. A null supported list, or no match, gives null.
     */
    private static String findSettableValue(Collection<String> supportedValues, String... desiredValues) {
        Logger.info("CameraConfiguration","Supported values: " + supportedValues);

        String result = null;
        if (supportedValues != null) {
            String[] desiredValueArr = desiredValues;
            int length = desiredValues.length;

            for (int i = 0; i < length; ++i) {
                String desiredValue = desiredValueArr[i];
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }

        Logger.info("CameraConfiguration","Settable value: " + result);

        return result;
    }
}
