package org.privilio.beesport.base.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.BeeLoadingActivity;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone login, from its screen through the backend's stand-in: the code sent to the number
 * logs the user in; another code is refused with the screen's message, and the screen can be
 * used again.
 */
@RunWith(RobolectricTestRunner.class)
public class BeePhoneLoginActivityTest {

    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void codeSentLogsInAndWrongCodeIsRefused() throws Exception {
        signed();
        // the app's start screen runs the setup, after which the login screen can open
        Robolectric.buildActivity(BeeLoadingActivity.class).setup();
        waitFor(() -> AppConfig.getBase().isSetupComplete());
        final BeePhoneLoginActivity screen = Robolectric.buildActivity(BeePhoneLoginActivity.class).setup().get();
        final String phone = "139" + (10000000 + new Random().nextInt(89999999));

        type(screen, R.id.phone_login_phone_text, phone);
        screen.findViewById(R.id.phone_login_verify_button).performClick();
        final String code = waitFor(() -> backend.sentCode(phone));

        type(screen, R.id.phone_login_verify_text, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.phone_login_button).performClick();
        final TextView error = (TextView) screen.findViewById(R.id.phone_login_error_text);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().contains("验证码"));
        assertTrue(screen.findViewById(R.id.phone_login_button).isClickable());
        assertFalse(screen.isFinishing());
        assertNotEquals(phone, BeeUserManager.getCurrentUser().getPhone());

        type(screen, R.id.phone_login_verify_text, code);
        screen.findViewById(R.id.phone_login_button).performClick();
        waitFor(() -> screen.isFinishing() && phone.equals(BeeUserManager.getCurrentUser().getPhone()));
        assertTrue(BeeUserManager.getCurrentUser().isLogined());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.phone_login_progressbar).getVisibility());
    }

    /** An installed app is signed; the device info the app sends reads the signature. */
    static void signed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }

    private static void type(BeePhoneLoginActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the value is there (calls go out on Rx threads), up to 10 s. */
    static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("waited 10 s in vain");
    }
}
