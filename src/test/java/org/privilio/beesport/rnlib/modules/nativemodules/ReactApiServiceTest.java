/*
 * Drives the API module the way JavaScript does, after launching and logging in: a profile is
 * saved with POST, read back with GET, and then an endpoint that does not exist is called. Each
 * call gets a fresh Answer. The test waits for that Answer to settle before it reads the value or
 * the code, because the reply arrives later.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ApiService.callApi, as JavaScript calls it: a registered endpoint goes out with its own settings
 * (login), an unknown one as given; the answer's data comes back as a map, a refusal as a rejection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactApiServiceTest {

    @Test
    public void callsTheBackendAndAnswersWithItsData() throws Exception {
        new AppLauncher().launch();
        TestUsers.login();
        ReactApiService api = ReactModules.module(ReactApiService.class);

        WritableNativeMap profile = new WritableNativeMap();
        profile.putString("nickName", "晨跑者");
        ReactModules.Answer saved = new ReactModules.Answer();
        api.callApi("users.profile", "POST", null, profile, saved);
        waitFor(() -> saved.settled);
        assertEquals("晨跑者", ((ReadableMap) saved.value).getString("nickName"));

        ReactModules.Answer read = new ReactModules.Answer();
        // The GET sends no body, so it only sees the nickname if the POST before it stored it; the
        // two calls must keep this order.
        api.callApi("users.profile", "GET", null, null, read);
        waitFor(() -> read.settled);
        assertEquals("晨跑者", ((ReadableMap) read.value).getString("nickName"));

        ReactModules.Answer unknown = new ReactModules.Answer();
        api.callApi("no.such.api", "GET", null, null, unknown);
        waitFor(() -> unknown.settled);
        // An unknown endpoint settles with no value and a code that ends with the exception's
        // name, so only the end of the code is checked.
        assertNull(unknown.value);
        assertTrue(unknown.code.endsWith("BizException"));
    }
}
