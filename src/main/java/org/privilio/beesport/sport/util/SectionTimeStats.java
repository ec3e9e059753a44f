/*
 * Derives average, best and worst kilometre pace, in seconds, for the activity behind an
 * ActivitySectionProvider. computeSectionTimes reads the total time, the distance and the km
 * section list, fills a SectionTimeResult and returns it. Best and worst come from the smallest
 * and largest finished section times. When the section list is missing or holds a single section,
 * they fall back to the overall pace or to that section's values.
 */
package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.sport.manager.ActivitySectionProvider;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;

/**
 * 1km分段时间统计
 */

public class SectionTimeStats {

  public SectionTimeStats() {
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  public static SectionTimeResult computeSectionTimes(ActivitySectionProvider runSvc) {
    // SectionTimeResult is an inner class, so an enclosing instance is needed to create it.
    SectionTimeStats outer = new SectionTimeStats();
    SectionTimeResult stats = outer.new SectionTimeResult();

    int minSeconds = Integer.MAX_VALUE;
    int maxSeconds = Integer.MIN_VALUE;
    // Example: 1500 s over 5000 m gives 300. If the distance is 0 the division is infinite and the
    // int cast yields Integer.MAX_VALUE.
    int avgPace = (int)(runSvc.getTimeSeconds() / (runSvc.getDistance() / 1000.0d));

    List<BeeRunningKmSection> sections = runSvc.getKmSections();

    if (sections != null && sections.size() > 0) {
      // With one section, best and worst are equal: its recorded time, or the overall pace when it
      // is unfinished and under 1000 m, or 0 when it is unfinished and has no distance yet.
      if (sections.size() == 1) { // 目前不足一圈
        BeeRunningKmSection curSection = sections.get(0);

        maxSeconds = (int)curSection.getTimeIntervals();

        if (!curSection.isFinished()) {
          if (0f < curSection.getActualDistance() && curSection.getActualDistance() < 1000f) { // 不满1km
            maxSeconds = (int)(runSvc.getTimeSeconds() / (runSvc.getDistance() / 1000.0d));
          }
          else if (0f == curSection.getActualDistance()) {
            maxSeconds = 0;
          }
        }

        minSeconds = maxSeconds;

      } else {
        // Unfinished sections are ignored. If none is finished, best stays Integer.MAX_VALUE and
        // worst stays Integer.MIN_VALUE. Example: finished times of 280, 310 and 295 give best 280
        // and worst 310.
        for (BeeRunningKmSection s : sections) {
          if (s.isFinished()) { // 只统计已完成的段落
            if (maxSeconds < s.getTimeIntervals())
              maxSeconds = (int)s.getTimeIntervals();

            if (minSeconds > s.getTimeIntervals())
              minSeconds = (int)s.getTimeIntervals();
          }
        }

      }
    } else {

      // With no section list, best and worst both equal the overall pace.
      maxSeconds = (int)(runSvc.getTimeSeconds() / (runSvc.getDistance() / 1000.0d));
      minSeconds = (int)(runSvc.getTimeSeconds() / (runSvc.getDistance() / 1000.0d));
    }

    stats.setAveragePace(avgPace);
    stats.setBestPace(minSeconds);
    stats.setWorstPace(maxSeconds);

    return stats;
  }

  public class SectionTimeResult {
    private int avgPace;
    private int maxSeconds;
    private int minSeconds;

    static {
      // register the method implementations
      fixHelper.fixfunc(new int[]{4688, 4689, 4690, 4691, 4692, 4693});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists0.class.toString();
      }
    }

    public int getBestPace() {
      return minSeconds;
    }
    public void setBestPace(int minSeconds) {
      this.minSeconds = minSeconds;
    }

    public int getWorstPace() {
      return maxSeconds;
    }
    public void setWorstPace(int maxSeconds) {
      this.maxSeconds = maxSeconds;
    }

    public int getAveragePace() {
      return avgPace;
    }
    public void setAveragePace(int avgPace) {
      this.avgPace = avgPace;
    }

  }

}
