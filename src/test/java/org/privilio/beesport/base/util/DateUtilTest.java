/*
 * Checks DateUtil's formatting, parsing and month arithmetic with the JVM default time zone pinned
 * to GMT+08:00, and restores the saved zone after each test so other tests in the same JVM keep
 * theirs.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // The expected texts and epoch values below are for +08:00, so they hold only while the
        // default zone is that one.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void runTimesShowAsLocalDateWithPaddedMinuteAndMonth() throws Exception {
        // 2017-09-05 09:09 and 2017-12-31 23:59 at +08:00, in seconds
        assertEquals("2017年9月5日 9:09", DateUtil.formatDateTime(1504573740L));
        assertEquals("2017年12月31日 23:59", DateUtil.formatDateTime(1514735940L));
        // formatYearMonth takes milliseconds while formatDateTime takes seconds, hence the factor
        // of 1000 on the same instants.
        assertEquals("201709", DateUtil.formatYearMonth(1504573740L * 1000));
        assertEquals("201712", DateUtil.formatYearMonth(1514735940L * 1000));
        assertEquals(1504573740L * 1000, DateUtil.parseTimeMillis("2017-09-05 09:09:00"));
        // A date in another pattern, with slashes and no time, parses to 0.
        assertEquals(0, DateUtil.parseTimeMillis("2017/03/05"));
        // A blank text gives about the current time, so it is allowed a one-minute margin.
        assertTrue(Math.abs(DateUtil.parseTimeMillis(" ") - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void monthsHaveTheirLengthAndStepAcrossYears() {
        assertEquals(29, DateUtil.daysInMonth(2016, 2));
        assertEquals(28, DateUtil.daysInMonth(2017, 2));
        assertEquals(30, DateUtil.daysInMonth(2017, 4));
        assertEquals(31, DateUtil.daysInMonth(2017, 12));
        // monthInfo takes a zero-based month and answers a one-based one
        DateUtil.DateFields next = DateUtil.monthInfo(2016, 11, 1);
        assertEquals(2017, next.getYear());
        assertEquals(1, next.getMonth());
        DateUtil.DateFields previous = DateUtil.monthInfo(2017, 0, -1);
        assertEquals(2016, previous.getYear());
        assertEquals(12, previous.getMonth());
        // One month on from zero-based January 2017 is February, and getDay answers 28, the length
        // of February 2017.
        assertEquals(28, DateUtil.monthInfo(2017, 0, 1).getDay());
    }
}
