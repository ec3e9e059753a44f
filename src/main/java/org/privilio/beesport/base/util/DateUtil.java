/*
 * Calendar-based helpers for the current year and month, month lengths, splitting timestamps into
 * DateFields, and parsing or formatting date strings in the default time zone. Months handed to
 * callers are 1-based while the Calendar MONTH field is 0-based, so values are shifted by one on
 * the way in or out. Timestamps are in seconds for dateFieldsOf and formatDateTime but in
 * milliseconds for formatYearMonth. DateFields is an inner class, so fromCalendar builds it
 * through a throwaway DateUtil instance.
 */
package org.privilio.beesport.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static int currentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static int currentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so one is added to give 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // month is 1-based here.
        c.set(Calendar.MONTH, month - 1);
        // Setting day 1 before rolling keeps today's day number, e.g. 31, from spilling into the
        // next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // roll wraps within the month without changing it, so going back one from day 1 lands on
        // the last day, e.g. 29 for February of a leap year.
        c.roll(Calendar.DAY_OF_MONTH, -1);

        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static DateFields monthInfo(int year, int month, int monthInterval) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Here month goes into the Calendar as-is, so it is taken as 0-based, unlike in
        // daysInMonth.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.roll(Calendar.DAY_OF_MONTH, -1);
        // add clamps the day to the target month's length, e.g. month 0 with an interval of 1 ends
        // on the last day of February.
        c.add(Calendar.MONTH, monthInterval);

        return fromCalendar(c);
    }

    public static DateFields dateFieldsOf(long timestamp) {
        Calendar c = Calendar.getInstance();
        // timestamp is in seconds; the multiplication is done in long, so the millisecond value
        // does not overflow.
        c.setTimeInMillis(1000 * timestamp);

        return fromCalendar(c);
    }

    private static DateFields fromCalendar(Calendar calendar) {
        DateFields df = new DateUtil().new DateFields();
        df.setYear(calendar.get(Calendar.YEAR));
        df.setMonth(calendar.get(Calendar.MONTH) + 1);
        df.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        df.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        df.setMinute(calendar.get(Calendar.MINUTE));

        return df;
    }

    public static Date parseDate(String source) {
        if (StringUtil.isBlank(source)) {
            // A blank source yields the current time instead of null.
            return new Date();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // An unparseable string leaves date null after the stack trace is printed.
            date = dateFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long parseTimeMillis(String source) throws ParseException {
        Date date = parseDate(source);
        // A null from parseDate becomes 0, while a blank source gives the current time in
        // milliseconds.
        return date == null ? 0 : date.getTime();
    }

    public static String formatYearMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // The month is zero-padded to two digits, e.g. a time in the third month gives the year
        // followed by 03.
        return String.valueOf(year) + (month < 10 ? "0" + String.valueOf(month) : String.valueOf(month));
    }

    public static String formatDateTime(long timeInSeconds) {
        DateFields df = DateUtil.dateFieldsOf(timeInSeconds);
        if (df == null) {
            return "";
        }

        // Only the minute is padded; the hour is printed as-is, e.g. 9:05.
        String minuteString = df.getMinute() + "";
        if (df.getMinute() <= 9) {
            minuteString = "0" + minuteString;
        }

        return String.format("%d年%d月%d日 %d:%s", df.getYear(), df.getMonth(), df.getDay(), df.getHour(),
                minuteString);
    }

    public static String nowString() {
        // Uses the same pattern as parseDate, so its output parses back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Plain holder for the values fromCalendar fills in, with month 1-based and hour 0 to 23.
     */
    public class DateFields {
        private int year, month, day, hour, minute;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
