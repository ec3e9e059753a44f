/*
 * Checks that DelimitedJoiner puts its delimiter only between added parts, so parts that contain
 * it or are empty stay as given, one part gives itself and no parts give an empty string.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DelimitedJoinerTest {

    @Test
    public void partsAreJoinedWithTheDelimiterKeepingEmptyOnes() {
        assertEquals("bee_view_model_splash", new DelimitedJoiner("_").add("bee").add("view_model").add("splash").toString());
        assertEquals("a__b", new DelimitedJoiner("_").add("a").add("").add("b").toString());
        assertEquals("a", new DelimitedJoiner("_").add("a").toString());
        assertEquals("", new DelimitedJoiner("_").toString());
    }
}
