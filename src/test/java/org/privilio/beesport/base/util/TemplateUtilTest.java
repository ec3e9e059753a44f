/*
 * Checks that TemplateUtil finds brace placeholders with a non-empty name in a dot-separated
 * request path, and fills them from a map using each value's text.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TemplateUtilTest {

    @Test
    public void placeholdersOfARequestPathTakeTheParameterValues() {
        assertTrue(TemplateUtil.hasPlaceholder("trades.orders.{orderId}.payment"));
        assertFalse(TemplateUtil.hasPlaceholder("running.final"));
        // A closing brace before an opening one is no placeholder.
        assertFalse(TemplateUtil.hasPlaceholder("a}.{b"));
        assertFalse(TemplateUtil.hasPlaceholder("feed.{}"));
        Map<String, Object> values = new HashMap<>();
        values.put("orderId", 9L);
        values.put("feedId", "f1");
        assertEquals("trades.orders.9.payment", TemplateUtil.replacePlaceholders("trades.orders.{orderId}.payment", values));
        // A name missing from the map keeps its placeholder as written.
        assertEquals("feed.f1.{commentId}", TemplateUtil.replacePlaceholders("feed.{feedId}.{commentId}", values));
    }
}
