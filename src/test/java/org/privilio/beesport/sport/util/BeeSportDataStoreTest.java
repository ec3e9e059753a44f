/*
 * Checks the two cache key builders after AppConfig.setup. The etag key is prefixed with the
 * number given to setup, so going from 42 to 43 changes it. The thought key is built from the id
 * alone and stays the same.
 */
package org.privilio.beesport.sport.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeSportDataStoreTest {

    @Test
    public void etagKeysChangeWithTheAppVersionThoughtKeysDoNot() {
        BeeApplicationLike like = new BeeApplicationLike(RuntimeEnvironment.getApplication());
        // Setup must run before the key is read, because the etag key takes its prefix from this
        // call.
        AppConfig.setup(like, "test", 42, false);
        assertEquals("42-etagKey-abc", BeeSportDataStore.getEtagKey("abc"));
        assertEquals("thought-abc", BeeSportDataStore.getThoughtKey("abc"));

        AppConfig.setup(like, "test", 43, false);
        assertEquals("43-etagKey-abc", BeeSportDataStore.getEtagKey("abc"));
        assertEquals("thought-abc", BeeSportDataStore.getThoughtKey("abc"));
    }
}
