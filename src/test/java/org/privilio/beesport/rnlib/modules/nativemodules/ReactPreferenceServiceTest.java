/*
 * Launches the app, logs a user in and stores one common and one user preference through the
 * module, discarding the setters' answers. Reads go through get, which hands a fresh Answer to the
 * matching getter and returns it without waiting, so every assert needs the module to answer
 * before the getter returns.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * PreferenceService: a common preference is kept for the app, a user preference for the user who
 * set it only; a blank key is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactPreferenceServiceTest {

    @Test
    public void commonAndPerUserPreferences() throws Exception {
        new AppLauncher().launch();
        ReactPreferenceService preferences = ReactModules.module(ReactPreferenceService.class);
        TestUsers.login();
        preferences.setCommonPreference("mapStyle", "night", new ReactModules.Answer());
        preferences.setUserPreference("lastRoute", "湖边5公里", new ReactModules.Answer());
        assertEquals("湖边5公里", get(preferences, "lastRoute", true).value);

        // After this second login the same user key reads back as an empty string, not as a
        // rejection, while the common key still holds its value.
        TestUsers.login();
        assertEquals("", get(preferences, "lastRoute", true).value);
        assertEquals("night", get(preferences, "mapStyle", false).value);

        assertEquals("-1", get(preferences, "", false).code);
    }

    private static ReactModules.Answer get(ReactPreferenceService preferences, String key, boolean user) {
        ReactModules.Answer answer = new ReactModules.Answer();
        if (user) {
            preferences.getUserPreference(key, answer);
        } else {
            preferences.getCommonPreference(key, answer);
        }
        return answer;
    }
}
