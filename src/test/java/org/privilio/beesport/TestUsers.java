package org.privilio.beesport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Random;
import java.util.concurrent.Callable;

import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of screens that need a user: logs a new user in through the app's ApiClient and
 * the backend stand-in (as the phone login screen does), and waits for what the app does on the
 * main looper. The app is started first (startApp()), so that pages opened by route have a screen
 * to open from.
 */
public final class TestUsers {

    private TestUsers() {
    }

    /** Starts the app from its launcher as a later launch does; returns the home screen. */
    public static Activity startApp() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        return new AppLauncher().launch();
    }

    /**
     * Opens a page by its route, as a link in the app does, and brings up the screen the app starts
     * for it (screens that earlier steps asked for are passed over).
     */
    public static <T extends Activity> T open(String url, Class<T> screen) throws Exception {
        UrlDispatcher.open(url);
        Intent intent = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null || next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName()) ? null : next;
        });
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs a new user in with a random phone number and the code the stand-in sent; returns the user's id. */
    public static long login() throws Exception {
        return login("13" + (100000000 + new Random().nextInt(899999999)));
    }

    /** Logs the user of this phone number in (a new user the first time); returns the user's id. */
    public static long login(final String phone) throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        ApiClient client = ApiClient.getInstance();
        client.sendVerifyCode(new BeeApiSendVerifyModel(phone)).toBlocking().single();
        client.login(new BeeApiAuthParamModel(BeeApiAuthParamModel.AuthType.PHONE, phone, backend.sentCode(phone))).toBlocking().single();
        waitFor(() -> phone.equals(BeeUserManager.getCurrentUser().getPhone()) && BeeUserManager.getCurrentUser().isLogined());
        // login-required calls wait for the server's time, as after the app's start
        UpdateChecker.getInstance().refreshSystemInfo();
        waitFor(() -> UpdateChecker.getInstance().hasFetched());
        return BeeUserManager.getCurrentUser().getUserId();
    }

    /** Runs the main looper until the value is there (not null, false or 0; calls go out on Rx threads), up to 10 s. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result) && !Integer.valueOf(0).equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("waited 10 s in vain");
    }

    /** The user turns a selector's wheel to the row and lets go. */
    public static void turnWheel(BeeSelectorWheelView wheel, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        wheel.scrollTo(0, row * ScreenUtil.dpToPx(40));
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }
}
