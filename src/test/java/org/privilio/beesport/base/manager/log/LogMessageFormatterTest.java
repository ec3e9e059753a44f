/*
 * Pins down how LogMessageFormatter fills {} placeholders from an argument array in order. Surplus
 * arguments are dropped, unmatched or argument-less placeholders stay literal, and a backslash
 * escapes a placeholder.
 */
package org.privilio.beesport.base.manager.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogMessageFormatterTest {

    @Test
    public void placeholdersTakeArgumentsInOrder() {
        assertEquals("a 1 b 2", LogMessageFormatter.format("a {} b {}", new Object[]{1, 2}));
        assertEquals("x 1", LogMessageFormatter.format("x {}", new Object[]{1, 2}));
        assertEquals("1 {}", LogMessageFormatter.format("{} {}", new Object[]{1}));
        assertEquals("no args {}", LogMessageFormatter.format("no args {}", null));
    }

    @Test
    public void escapedPlaceholderStaysLiteral() {
        assertEquals("{} 7", LogMessageFormatter.format("\\{} {}", new Object[]{7}));
        // The pattern holds two backslashes before {}. They become one literal backslash, and the
        // placeholder is still filled with 5.
        assertEquals("\\5", LogMessageFormatter.format("\\\\{}", new Object[]{5}));
    }
}
