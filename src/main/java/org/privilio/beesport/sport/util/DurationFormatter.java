/*
 * Splits a count of seconds into hour, minute and second parts and renders them as clock or
 * minute-second strings. fromSeconds fills a TimeParts, and each formatter reads the parts back
 * from it, padding single digits with a leading zero. The minute-second forms handle spans under a
 * minute and over an hour separately. formatPaceLabel returns its own label above an hour and
 * otherwise delegates to formatMinSec.
 */
package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Helpers for formatting duration
 */

public class DurationFormatter {

  /**
   * Zero or negative input leaves every part at zero. Example: 3725 gives 1 h, 2 min, 5 s, with
   * totals of about 1.03 h and 62.08 min.
   */
  public static TimeParts fromSeconds(int seconds) {
    TimeParts parts = new TimeParts();

    if (seconds > 0) {
      parts.setHours(seconds / 3600);
      parts.setMinutes((seconds % 3600) / 60);
      parts.setSeconds(seconds % 60);

      parts.setTotalHours(seconds / 3600d);
      parts.setTotalMinutes(seconds / 60d);
    }

    return parts;
  }

  /**
   * Hours are not capped, so 360000 s gives 100:00:00; negative input gives 00:00:00.
   */
  public static String formatHms(int seconds) {
    TimeParts parts = fromSeconds(seconds);

    String time = "";
    if (parts.getHours() > 9)
      time += parts.getHours();
    else
      time += "0" + parts.getHours();

    time += ":";
    if (parts.getMinutes() > 9)
      time += parts.getMinutes();
    else
      time += "0" + parts.getMinutes();

    time += ":";
    if (parts.getSeconds() > 9)
      time += parts.getSeconds();
    else
      time += "0" + parts.getSeconds();

    return time;
  }

  /**
   * Converts seconds to minutes and seconds, e.g. 01'24''
   */
  public static String formatMinSec(int seconds) {
    String time;

    // Negative values also land here; for example, -5 gives -5''.
    if (seconds < 60) {
      time = String.format("%d''", seconds);
    } else if (seconds > 3600) { // 大于60min
      time = ">60'";

    } else {
      // Exactly 3600 s reaches this branch and prints 60'00''. Whole minutes come from
      // getTotalMinutes rather than the within-hour minutes, which would read 0.
      TimeParts s = DurationFormatter.fromSeconds(seconds);

      time = "";
      if (s.getTotalMinutes() > 9)
        time += s.getTotalMinutes();
      else
        time += "0" + s.getTotalMinutes();

      time += "'";
      if (s.getSeconds() > 9)
        time += s.getSeconds();
      else
        time += "0" + s.getSeconds();

      time += "''";
    }

    return time;
  }

  public static String formatMinSecLocalized(int seconds) {
    String time;

    if (seconds < 60) {
      time = String.format("%d''", seconds);
    } else if (seconds > 3600) { // 大于60min
      // Same as formatMinSec except for this Chinese label for spans over 60 minutes.
      time = "大于60'";

    } else {
      TimeParts s = DurationFormatter.fromSeconds(seconds);

      time = "";
      if (s.getTotalMinutes() > 9)
        time += s.getTotalMinutes();
      else
        time += "0" + s.getTotalMinutes();

      time += "'";
      if (s.getSeconds() > 9)
        time += s.getSeconds();
      else
        time += "0" + s.getSeconds();

      time += "''";
    }

    return time;
  }

  public static String formatPaceLabel(int timeIntervalSeconds) {
    // Because values over 3600 return here, formatMinSec's own over-an-hour branch is never
    // reached through this method.
    if (timeIntervalSeconds > 3600)
      return "大于60分钟";
    else
      return formatMinSec(timeIntervalSeconds);
  }

  public static class TimeParts {
    private int hours;
    private int minutes;
    private int seconds;

    private double totalHours;
    private double totalMinutes;

    static {
      // register the method implementations
      fixHelper.fixfunc(new int[]{6009, 6010, 6011, 6012, 6013, 6014, 6015, 6016, 6017});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists0.class.toString();
      }
    }

    public int getHours() {
      return hours;
    }

    public void setTotalHours(double totalHours) {
      this.totalHours = totalHours;
    }

    public void setHours(int hours) {
      this.hours = hours;
    }

    // whole minutes in all, so 3600 s is 60
    public int getTotalMinutes() {
      return (int) totalMinutes;
    }

    public void setTotalMinutes(double totalMinutes) {
      this.totalMinutes = totalMinutes;
    }

    public void setMinutes(int minutes) {
      this.minutes = minutes;
    }

    // minutes within the hour
    public int getMinutes() {
      return minutes;
    }

    public void setSeconds(int seconds) {
      this.seconds = seconds;
    }

    public int getSeconds() {
      return seconds;
    }

  }
}
