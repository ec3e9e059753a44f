/*
 * Describes one calendar day: year, 1-based month, day, a win flag and the activities of that day.
 * It converts the date to a compact string and to millisecond timestamps for the day and month
 * boundaries. Each timestamp method builds a fresh Calendar in the default time zone from the
 * three date fields.
 */
package org.privilio.beesport.sport.model.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeActivityDayModel extends BaseModel implements ApiSerializable {

    private int year;
    private int month;
    private int day;
    private boolean win;

    /**
     * Starts as an empty list, so getActivities returns non-null unless setActivities was passed
     * null.
     */
    private List<BeeActivityItemModel> activities = new ArrayList<BeeActivityItemModel>();

    public BeeActivityDayModel() {

    }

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

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public List<BeeActivityItemModel> getActivities() {
        return activities;
    }

    public void setActivities(List<BeeActivityItemModel> activities) {
        this.activities = activities;
    }

    public String getDateStr() {

        // Zero-pads to four, two and two digits; for example, month 3 and day 7 become 03 and 07.
        return String.format(Locale.US, "%04d%02d%02d", this.year, this.month, this.day);
    }

    public long getDayDate() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting 1 converts the stored 1-based month to Calendar's 0-based month.
        calendar.set(year, month - 1, day, 0, 0);
        return calendar.getTimeInMillis();
    }

    public long getNextDayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0);
        // Adds 24 hours rather than one calendar day, and Calendar carries any overflow into the
        // next month or year.
        calendar.add(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTimeInMillis();
    }

    public long getNextMonthDate() {
        Calendar calendar = Calendar.getInstance();
        // Passing the 1-based month unchanged as Calendar's 0-based index selects the following
        // month; month 12 becomes index 12, which the default lenient Calendar rolls to January of
        // the next year.
        calendar.set(year, month, 1);
        return calendar.getTimeInMillis();
    }

    public long getThisMonthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }
}
