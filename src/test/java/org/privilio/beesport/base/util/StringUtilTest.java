/*
 * Checks StringUtil's blank tests, integer parsing with a fallback, hash wrapping and UTF-8 URL
 * coding; isBlank counts whitespace as blank, while isNullOrEmpty does not.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void blankIsEmptyOrWhiteSpaceWhileNullOrEmptyIsNot() {
        assertTrue(StringUtil.isBlank(null));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isNullOrEmpty(" \t"));
        assertTrue(StringUtil.isNullOrEmpty(""));
        assertEquals("x", StringUtil.defaultIfBlank(" ", "x"));
        assertEquals("a", StringUtil.defaultIfBlank("a", "x"));
        assertEquals(12, StringUtil.parseIntOr("12", 0));
        // "1.5" is not an integer, so the fallback 3 comes back instead of a truncated 1.
        assertEquals(3, StringUtil.parseIntOr("1.5", 3));
        assertEquals(4, StringUtil.parseIntOr(" ", 4));
        assertEquals("#跑步#", StringUtil.wrapWithHash("跑步"));
        // Blank text comes back as it is, not wrapped in hashes.
        assertEquals(" ", StringUtil.wrapWithHash(" "));
    }

    @Test
    public void urlCodingUsesUtf8AndGivesEmptyForBlank() {
        assertEquals("%E8%B7%91+%E6%AD%A5%26a%3D1", StringUtil.urlEncode("跑 步&a=1"));
        assertEquals("跑 步&a=1", StringUtil.urlDecode("%E8%B7%91+%E6%AD%A5%26a%3D1"));
        // A lone space encodes to an empty string rather than to a plus sign.
        assertEquals("", StringUtil.urlEncode(" "));
        assertEquals("", StringUtil.urlDecode(null));
    }
}
