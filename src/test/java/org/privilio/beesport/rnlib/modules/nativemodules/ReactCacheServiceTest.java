package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.privilio.beesport.TestUsers.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CacheService keeps what a React page caches: in the "state" domain for the user who cached it
 * (another user doesn't get it), in the "temp" domain for the app; a missing key is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactCacheServiceTest {

    @Test
    public void cacheIsKeptPerDomainAndUser() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        ReactCacheService cache = ReactModules.module(ReactCacheService.class);
        String key = "plan" + System.nanoTime();
        cache.setUserCache("{\"km\":10}", key, "state");
        cache.setUserCache("28°C", key, "temp");
        waitFor(() -> "{\"km\":10}".equals(cached(cache, key, "state")) && "28°C".equals(cached(cache, key, "temp")));

        TestUsers.login();
        assertNull(cached(cache, key, "state"));
        assertEquals("28°C", cached(cache, key, "temp"));
        ReactModules.Answer refused = new ReactModules.Answer();
        cache.getUserCache(null, "state", refused);
        assertEquals("-1", refused.code);
    }

    private static Object cached(ReactCacheService cache, String key, String domain) {
        ReactModules.Answer answer = new ReactModules.Answer();
        cache.getUserCache(key, domain, answer);
        return answer.value;
    }
}
