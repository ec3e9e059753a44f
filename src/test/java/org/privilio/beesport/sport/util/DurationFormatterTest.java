package org.privilio.beesport.sport.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The run's clock and pace texts: hours, minutes and seconds of the clock; minutes in all and
 * seconds of a pace, an hour at most.
 */
public class DurationFormatterTest {

    @Test
    public void clockAndPaceTexts() {
        assertEquals("01:02:05", DurationFormatter.formatHms(3725));
        assertEquals("00:00:00", DurationFormatter.formatHms(0));
        assertEquals("125:00:09", DurationFormatter.formatHms(450009));

        assertEquals("45''", DurationFormatter.formatMinSec(45));
        assertEquals("01'24''", DurationFormatter.formatMinSec(84));
        assertEquals("60'00''", DurationFormatter.formatMinSec(3600));
        assertEquals(">60'", DurationFormatter.formatMinSec(3601));
        assertEquals("大于60分钟", DurationFormatter.formatPaceLabel(3601));
    }
}
