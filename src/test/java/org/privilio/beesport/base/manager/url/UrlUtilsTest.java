/*
 * Tests UrlUtils' query helpers and its host check. parseQuery decodes percent escapes and plus
 * signs, and a later duplicate key wins. The expected map also shows that it drops a key with no
 * value, a value holding an equals sign, and an empty value. buildQuery encodes each pair, ends
 * every pair with an ampersand and skips a blank value. isSportHost needs a subdomain of an app
 * domain in the host itself.
 */
package org.privilio.beesport.base.manager.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlUtilsTest {

    @Test
    public void queryIsParsedIntoDecodedPairsAndBuiltBackEncoded() {
        Map<String, String> parsed = UrlUtils.parseQuery("groupId=7&name=%E5%A4%9C%E8%B7%91+%E5%9B%A2&b&c=x=y&d=&groupId=8");
        Map<String, String> expected = new LinkedHashMap<>();
        // groupId appears twice in the query, and the second value, 8, replaces 7.
        expected.put("groupId", "8");
        expected.put("name", "夜跑 团");
        assertEquals(expected, parsed);
        assertTrue(UrlUtils.parseQuery(null).isEmpty());

        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "夜跑 团");
        params.put("empty", " ");
        params.put("type", "my");
        assertEquals("name=%E5%A4%9C%E8%B7%91+%E5%9B%A2&type=my&", UrlUtils.buildQuery(params));
        assertEquals("", UrlUtils.buildQuery(Collections.<String, String>emptyMap()));
    }

    @Test
    public void sportHostsAreSubdomainsOfTheAppDomains() {
        // Extra text after the file name in the path does not affect the match; only the host is
        // checked.
        assertTrue(UrlUtils.isSportHost("http://img.appdomain.example/a.jpg@1l.webp"));
        assertTrue(UrlUtils.isSportHost("https://cdn.appdomain-alt.example/a.jpg"));
        // The bare domain fails, so a subdomain in front of it is required.
        assertFalse(UrlUtils.isSportHost("http://appdomain.example/a.jpg"));
        // The domain appearing in the path rather than the host does not count.
        assertFalse(UrlUtils.isSportHost("http://other.example/img.appdomain.example"));
        assertFalse(UrlUtils.isSportHost("/sdcard/a.jpg"));
        assertFalse(UrlUtils.isSportHost(" "));
    }
}
