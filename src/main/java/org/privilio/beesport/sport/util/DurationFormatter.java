package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Helpers for formatting duration
 */

public class DurationFormatter {

  /**
   * Zero or negative input leaves every part at its default. Example: 3725 splits into 1, 2 and 5,
   * with totals of about 1.03 and 62.08.
   */
  public static TimeParts fromSeconds(int seconds) {
    TimeParts parts = new TimeParts();

    if (seconds > 0) {
      parts.a(seconds / 3600);
      parts.b((seconds % 3600) / 60);
      parts.c(seconds % 60);

      parts.a(seconds / 3600d);
      parts.b(seconds / 60d);
    }

    return parts;
  }

  /**
   * Each part is padded to two digits; a part above 99 prints all its digits.
   */
  public static String formatHms(int seconds) {
    TimeParts parts = fromSeconds(seconds);

    String time = "";
    if (parts.a() > 9)
      time += parts.a();
    else
      time += "0" + parts.a();

    time += ":";
    if (parts.c() > 9)
      time += parts.c();
    else
      time += "0" + parts.c();

    time += ":";
    if (parts.d() > 9)
      time += parts.d();
    else
      time += "0" + parts.d();

    return time;
  }

  /**
   * Converts seconds to minutes and seconds, e.g. 01'24''
   */
  public static String formatMinSec(int seconds) {
    String time;

    // Example: 84 gives 01'24''. Negative input also takes the first branch, and exactly 3600 is
    // still formatted as 60'00''.
    if (seconds < 60) {
      time = String.format("%d''", seconds);
    } else if (seconds > 3600) { // 大于60min
      time = ">60'";

    } else {
      TimeParts s = DurationFormatter.fromSeconds(seconds);

      time = "";
      if (s.b() > 9)
        time += s.b();
      else
        time += "0" + s.b();

      time += "'";
      if (s.d() > 9)
        time += s.d();
      else
        time += "0" + s.d();

      time += "''";
    }

    return time;
  }

  /**
   * Same as formatMinSec except for the text shown above 60 minutes.
   */
  public static String formatMinSecLocalized(int seconds) {
    String time;

    if (seconds < 60) {
      time = String.format("%d''", seconds);
    } else if (seconds > 3600) { // 大于60min
      time = "大于60'";

    } else {
      TimeParts s = DurationFormatter.fromSeconds(seconds);

      time = "";
      if (s.b() > 9)
        time += s.b();
      else
        time += "0" + s.b();

      time += "'";
      if (s.d() > 9)
        time += s.d();
      else
        time += "0" + s.d();

      time += "''";
    }

    return time;
  }

  public static String formatPaceLabel(int timeIntervalSeconds) {
    // Above 3600 this returns its own label, so formatMinSec's ">60'" branch is never reached from
    // here.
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

    public int a() {
      return hours;
    }

    public void a(double p0) {
      totalHours = p0;
    }

    public void a(int p0) {
      hours = p0;
    }

    // whole minutes in all, so 3600 s is 60
    public int b() {
      return (int) totalMinutes;
    }

    public void b(double p0) {
      totalMinutes = p0;
    }

    public void b(int p0) {
      minutes = p0;
    }

    // minutes within the hour
    public int c() {
      return minutes;
    }

    public void c(int p0) {
      seconds = p0;
    }

    public int d() {
      return seconds;
    }

  }
}
