/*
 * Runs the QR scanner under Robolectric. The setup adds a back-facing camera and grants the camera
 * permission. openScanner goes through the route's permission screen to the scanner and creates
 * its preview surface by hand. Tests then give decoded results straight to handleDecode, or pick
 * gallery pictures that picture() draws. Every screen the app opens is read from the application's
 * queue of started activities, polled with waitFor.
 */
package org.privilio.beesport.base.view.ui.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeStartActivity;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.view.activity.share.api.ShareApi;
import org.privilio.beesport.base.view.activity.share.model.BeeApiShareModel;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

/**
 * The scanner from its route (camera permission first): a scanned app link opens in the app and
 * the scanner closes, as does one in a picture from the gallery, whose plain text shows on the
 * result screen, and a picture with no code is told; a code with a "star" key is looked up on the server first, and a refused
 * lookup is told to the user before the scanner closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeQrCodeCaptureActivityTest {

    /**
     * The application whose started-activity queue the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceWithCamera() throws Exception {
        new AppLauncher().launch();
        // Camera 0 is registered as facing back so the scanner finds a back camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // With the permission already held, the permission screen finishes at once, which
        // openScanner checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedAppLinkOpensInTheApp() throws Exception {
        BeeQrCodeCaptureActivity scanner = openScanner();
        // The decoded result is given straight to handleDecode with an app link, with no camera
        // frame decoded.
        scanner.handleDecode(new Result("bee://common/start", null, null, BarcodeFormat.QR_CODE), new Bundle());

        assertTrue(scanner.isFinishing());
        // The app link opens the start screen, which shows up in the application's queue.
        assertEquals(BeeStartActivity.class.getName(),
                waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void starCodeOpensTheAddressTheServerGivesOrTellsItIsRefused() throws Exception {
        // The share lookup below runs as a logged-in user.
        TestUsers.login();
        // a share record on the server; its number is the key a printed QR code carries
        TestSubscriber<BeeApiShareModel> created = new TestSubscriber<>();
        // Makes a share record on the server; the test subscriber collects the one response.
        ShareApi.fetchShareMessage(created, new BeeShareClassifyParamsModel());
        waitFor(() -> created.getOnNextEvents().size() == 1);
        BeeShareMessageModel share = created.getOnNextEvents().get(0).getModel();

        BeeQrCodeCaptureActivity scanner = openScanner();
        // The share's id is the value of the star key, so the scanner must look it up on the
        // server.
        scanner.handleDecode(new Result("https://qr.example/s?star=" + share.getShareId(), null, null, BarcodeFormat.QR_CODE), new Bundle());
        Intent opened = waitFor(() -> shadowOf(app).getNextStartedActivity());
        // The screen opened for the code carries the share's URL from the server as its data.
        assertEquals(share.getUrl(), opened.getDataString());
        assertTrue(scanner.isFinishing());

        scanner = openScanner();
        // A star of 0 matches no share, so the lookup is refused.
        scanner.handleDecode(new Result("https://qr.example/s?star=0", null, null, BarcodeFormat.QR_CODE), new Bundle());
        // The refusal shows in an AutoDismissDialog with its message text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AutoDismissDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_message_textview))
                .getText().toString().contains("二维码已失效"));
        // The scanner stays open while the dialog shows and closes only afterwards, which the next
        // line waits for.
        assertFalse(scanner.isFinishing());
        waitFor(scanner::isFinishing);
    }

    @Test
    public void pictureFromTheGalleryOpensItsLinkShowsItsTextOrTellsItHasNoCode() throws Exception {
        BeeQrCodeCaptureActivity scanner = openScanner();
        // A picture holding an app link opens that screen and closes the scanner.
        pick(scanner, picture("bee://common/start"));
        assertEquals(BeeStartActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        scanner = openScanner();
        // Plain text that is not a link goes to the result screen, which shows the text.
        pick(scanner, picture("江边跑团 每周六早七点"));
        Intent result = nextScreen();
        assertEquals(BeeQrCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(AppLauncher.visibleTexts(Robolectric.buildActivity(BeeQrCodeResultActivity.class, result).setup().get())
                .contains("江边跑团 每周六早七点"));

        scanner = openScanner();
        // A blank picture yields a toast and leaves the scanner open.
        pick(scanner, picture(null));
        waitFor(() -> "未发现二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());
    }

    /** The next screen the app asks for (the gallery's chooser aside). */
    private Intent nextScreen() throws Exception {
        // Returns null for an intent with no component, such as the gallery request, so that one
        // is passed over and the next explicit screen is taken.
        return waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    /** The user taps the gallery button and picks the picture. */
    private void pick(BeeQrCodeCaptureActivity scanner, File picture) {
        // The gallery button starts a request for a result, which is answered with the picture's
        // file URI.
        scanner.findViewById(R.id.bee_qr_code_capture_scan_photo).performClick();
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /** A PNG on the device holding a QR code of the text, or a blank one (text null). */
    private static File picture(String text) throws Exception {
        // A 240 by 240 picture, the same size as the encoded matrix, so every pixel maps to one
        // matrix cell.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A null text still encodes a space, but the loop below paints every pixel white, so the
        // picture holds no code.
        BitMatrix code = new QRCodeWriter().encode(text != null ? text : " ", BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules are black (0) and all others white; with a null text every pixel is
                // white.
                image.setRGB(x, y, text != null && code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The picture is written as a PNG temporary file and its File returned.
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The route to the scanner: the camera permission screen, then the scanner with its preview surface. */
    private BeeQrCodeCaptureActivity openScanner() throws Exception {
        // Opens the scanner's app route, which leads first to the camera permission screen.
        UrlDispatcher.open("bee://common/qrcodeScan");
        Intent gate = waitFor(() -> shadowOf(app).getNextStartedActivity());
        // The permission screen finishes as soon as it is created, because the permission was
        // granted in the setup.
        BeeCameraPermissionActivity permission = Robolectric.buildActivity(BeeCameraPermissionActivity.class, gate).setup().get();
        assertTrue(permission.isFinishing());
        // The scanner is built from the next intent the permission screen started.
        BeeQrCodeCaptureActivity scanner = Robolectric.buildActivity(BeeQrCodeCaptureActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.bee_qr_code_capture_preview);
        // The surface callback is called by hand with the preview's holder.
        scanner.surfaceCreated(preview.getHolder());
        return scanner;
    }
}
