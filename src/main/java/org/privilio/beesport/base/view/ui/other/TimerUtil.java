package org.privilio.beesport.base.view.ui.other;

/**
 * Arithmetic of BeeTimerTextView's countdown.
 */
public class TimerUtil {

    /**
     * Splits a duration in milliseconds into {days, hours, minutes, seconds}; e.g. 90,061,000
     * gives {1, 1, 1, 1}.
     */
    public static long[] computeTimes(long millis) {
        long seconds = millis / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * The remaining time given as a number of seconds ("3600"), in milliseconds; blank or
     * non-numeric text gives 0.
     */
    public static long getTimes(String time) {
        try {
            return Long.parseLong(time.trim()) * 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
