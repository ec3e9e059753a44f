/*
 * Tests the React account module in one flow. An SMS code is requested through the API module, and
 * the code the backend recorded for that phone is read back and used to log in. Logout follows,
 * then two third-party grants. Each module call takes a ReactModules.Answer that is polled until
 * settled, and a null code means success. jsLoginState scans the JavaScript calls made on the
 * current React context to find the login state last pushed to JavaScript.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AccountService as a React page uses it: the code asked for through ApiService logs the phone in
 * (the app's user and the login state JavaScript is told follow), logout ends it on both sides; a
 * third-party grant answers with the platform's account, or is refused while the platform gives
 * none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactAccountServiceTest {

    /**
     * Started with each test instance; its sentCode gives the SMS code sent to a phone.
     */
    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void phoneLoginLogoutAndGrant() throws Exception {
        new AppLauncher().launch();
        ReactAccountService account = ReactModules.module(ReactAccountService.class);
        // 135 followed by 8 digits from 10000000 to 99999998, giving a fresh number for each run.
        String phone = "135" + (10000000 + new Random().nextInt(89999999));

        WritableNativeMap sms = new WritableNativeMap();
        sms.putString("phone", phone);
        ReactModules.Answer sent = new ReactModules.Answer();
        ReactModules.module(ReactApiService.class).callApi("captcha.sms", "POST", null, sms, sent);
        waitFor(() -> sent.settled);
        WritableNativeMap credential = new WritableNativeMap();
        credential.putString("outerId", phone);
        credential.putString("authToken", backend.sentCode(phone));
        ReactModules.Answer login = new ReactModules.Answer();
        // The login type is given as " phone " with spaces, and login must still succeed.
        account.login(" phone ", credential, login);
        waitFor(() -> login.settled);
        assertNull(login.code);
        // The app's user and the state JavaScript was told are each awaited in turn before logout.
        waitFor(() -> phone.equals(BeeUserManager.getCurrentUser().getPhone()) && BeeUserManager.getCurrentUser().isLogined());
        waitFor(() -> Boolean.TRUE.equals(jsLoginState()));

        UpdateChecker.getInstance().refreshSystemInfo();
        waitFor(() -> UpdateChecker.getInstance().hasFetched());
        ReactModules.Answer logout = new ReactModules.Answer();
        account.logout(logout);
        waitFor(() -> logout.settled);
        assertNull(logout.code);
        waitFor(() -> !BeeUserManager.getCurrentUser().isLogined());
        waitFor(() -> Boolean.FALSE.equals(jsLoginState()));

        ReactModules.Answer refused = new ReactModules.Answer();
        // With the property cleared the platform gives no account, and the grant is refused with
        // code -2.
        System.clearProperty("beesport.share.login.Wechat");
        account.grant("Wechat", refused);
        waitFor(() -> refused.settled);
        assertEquals("-2", refused.code);

        // The property holds uid:name:token; uid wx-8080 and token tok-1 must come back in the
        // credential map, and the grant must leave the user logged out.
        System.setProperty("beesport.share.login.Wechat", "wx-8080:跑步的猫:tok-1");
        ReactModules.Answer granted = new ReactModules.Answer();
        account.grant("Wechat", granted);
        waitFor(() -> granted.settled);
        ReadableMap grant = ((ReadableMap) granted.value).getMap("credential");
        assertEquals("wx-8080", grant.getString("uid"));
        assertEquals("tok-1", grant.getString("token"));
        assertFalse(BeeUserManager.getCurrentUser().isLogined());
        // Cleared again so later tests in the same JVM see no account.
        System.clearProperty("beesport.share.login.Wechat");
        assertTrue(refused.message.contains("Wechat"));
    }

    /** What JavaScript was last told of the login (LoginStateModule.updateLoginModel), or null. */
    private static Boolean jsLoginState() {
        // Walks every recorded call in order and keeps the last match, so a later update wins over
        // an earlier one; it stays null if there is none. args[1] holds the module and method
        // name, and args[2] the arguments, whose first map carries isLogined.
        Boolean logined = null;
        ReactContext context = ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        for (ReactContext.JSCall call : context.getJSCalls()) {
            if (call.method.equals("call") && "LoginStateModule.updateLoginModel".equals(call.args[1])) {
                logined = ((ReadableArray) call.args[2]).getMap(0).getBoolean("isLogined");
            }
        }
        return logined;
    }
}
