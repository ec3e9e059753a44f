/*
 * Builds ordered lists of asset clip paths for each spoken prompt by joining lists from Voices.
 * Simple prompts map to a single voice, while distances, durations and the per-kilometre sport tip
 * are assembled from number clips and unit words. The sport tip nests in this order: intro,
 * already-ran with distance, time used, optional last-kilometre split, then encouragement. Every
 * list returned is a new ArrayList, which SpeechPlayer can drain in place.
 */
package org.privilio.beesport.base.manager.speech;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.speech.Voices.Encouragement;
import org.privilio.beesport.base.manager.speech.Voices.Voice;

public class SpeechTips {

    public static List<String> gpsLowTips() {
        return Voices.getVoices(Voice.GPSLow);
    }

    public static List<String> distanceTips(float distanceKilos) {
        List<String> list = new ArrayList<String>();
        // For example, 2.5 gives the clips for two, point and five, followed by the kilometre
        // word.
        list.addAll(Voices.getVoices(Voice.Number, distanceKilos));
        list.addAll(Voices.getVoices(Voice.Kilometer));
        return list;
    }

    public static List<String> durationTips(int seconds) {
        List<String> list = new ArrayList<String>();
        // 时
        int hours = seconds / 3600;
        // 分
        int minutes = seconds % 3600 / 60;
        // 秒
        int sec = seconds % 60;
        // Hours are spoken only when non-zero, but minutes and seconds always are. For example,
        // 3725 s gives hours 1, minutes 125/60 = 2 and seconds 5, while 45 s gives zero minutes
        // and 45 seconds.
        if (hours > 0) {
            list.addAll(Voices.getVoices(Voice.Number, hours));
            list.addAll(Voices.getVoices(Voice.Hour));
        }
        list.addAll(Voices.getVoices(Voice.Number, minutes));
        list.addAll(Voices.getVoices(Voice.Minute));
        list.addAll(Voices.getVoices(Voice.Number, sec));
        list.addAll(Voices.getVoices(Voice.Second));
        return list;
    }

    public static List<String> startTips() {
        return Voices.getVoices(Voice.Start);
    }

    public static List<String> pauseTips() {
        return Voices.getVoices(Voice.Pause);
    }

    public static List<String> resumeTips() {
        return Voices.getVoices(Voice.Resume);
    }

    public static List<String> stopTips() {
        return Voices.getVoices(Voice.Stop);
    }

    private static List<String> alreadyRunTips(float distanceKilos, int totalSeconds, int lastMinute) {
        List<String> list = new ArrayList<String>();
        list.addAll(Voices.getVoices(Voice.AlreadyRun));
        list.addAll(SpeechTips.distanceTips(distanceKilos));
        // 本次耗时
        list.addAll(useTimeTips(totalSeconds, lastMinute));
        return list;
    }

    private static List<String> useTimeTips(int totalSeconds, int lastMinute) {
        List<String> list = new ArrayList<String>();
        list.addAll(Voices.getVoices(Voice.UseTime));
        list.addAll(SpeechTips.durationTips(totalSeconds));
        // lastMinute is read as seconds by durationTips. When it equals the total, as
        // SpeechManager passes for the first kilometre, the split is left out.
        if (totalSeconds != lastMinute) {
            list.addAll(Voices.getVoices(Voice.LastKmUseTime));
            list.addAll(SpeechTips.durationTips(lastMinute));
        }
        return list;
    }

    /**
     * 运动提示
     * 
     * @param distance
     *            已完成公里数
     * @param totalSeconds
     *            总用时
     * @param lastMinute
     *            最后一公里用时
     * @param encouragement
     *            鼓励方式（加油、很棒）
     * @return
     */
    public static List<String> sportTips(float distance, int totalSeconds, int lastMinute,
            Encouragement encouragement) {
        // A null encouragement adds no closing clip.
        List<String> list = new ArrayList<String>();
        list.addAll(Voices.getVoices(Voice.SportTip));
        list.addAll(SpeechTips.alreadyRunTips(distance, totalSeconds, lastMinute));
        if (encouragement == Encouragement.ComeOn) {
            list.addAll(Voices.getVoices(Voice.EncourageComeOn));
        } else if (encouragement == Encouragement.Excellent) {
            list.addAll(Voices.getVoices(Voice.EncourageExcellent));
        }
        return list;
    }
}
