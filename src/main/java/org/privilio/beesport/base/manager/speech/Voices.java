/*
 * Maps each named prompt to the asset clip paths that voice it. Each Voice constant holds a
 * generator, and getVoices calls that generator with an optional parameter. File generators return
 * their fixed paths, while the number generator turns a number into clips for its spoken form: a
 * format pattern for single digits, a separate clip for ten, and the Point voice for decimals.
 * Each call returns a new mutable list, which SpeechPlayer uses as its queue.
 */
package org.privilio.beesport.base.manager.speech;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Voices {

    public static List<String> getVoices(Voice v) {
        return Voices.getVoices(v, null);
    }

    public static <T> List<String> getVoices(Voice v, T param) {
        // A null voice yields null rather than an empty list. The parameter is passed unchecked,
        // so Number needs a non-null Number.
        return v == null ? null : v.generator.generate(param);
    }

    public static enum Voice {
        /**
         * The %d pattern names a clip for each digit from 0 to 9; the second path is the ten clip
         * used inside two-digit numbers.
         */
        Number(new NumberVoiceGenerator("beevoice/m_%d.mp3", "beevoice/m_10_s.mp3")),

        NumberOverload(new FileVoiceGenerator("beevoice/m_already_done.mp3")),

        Point(new FileVoiceGenerator("beevoice/m_point.mp3")),

        Kilometer(new FileVoiceGenerator("beevoice/m_kilometer.mp3")),

        Hour(new FileVoiceGenerator("beevoice/m_hour.mp3")),

        Minute(new FileVoiceGenerator("beevoice/m_minute.mp3")),

        Second(new FileVoiceGenerator("beevoice/m_second.mp3")),

        GPSLow(new FileVoiceGenerator("beevoice/m_gps_low.mp3")),

        Start(new FileVoiceGenerator("beevoice/m_start_normal.mp3")),

        Pause(new FileVoiceGenerator("beevoice/m_pause.mp3")),

        Resume(new FileVoiceGenerator("beevoice/m_resume.mp3")),

        /** 合声-完成 */
        Stop(new FileVoiceGenerator("beevoice/m_finish.mp3", "beevoice/m_finish_relax.mp3")),

        /** 合声-加油 */
        EncourageComeOn(new FileVoiceGenerator("beevoice/m_come_on.mp3")),

        /** 合声-非常好！ */
        EncourageExcellent(new FileVoiceGenerator("beevoice/m_sport_excellent.mp3")),

        /** 合声-已经跑了 */
        AlreadyRun(new FileVoiceGenerator("beevoice/m_already_ran.mp3")),

        /** 合声-平均配速 */
        AvaragePace(new FileVoiceGenerator("beevoice/m_average_pace.mp3")),

        /** 合声-耗时 */
        UseTime(new FileVoiceGenerator("beevoice/m_time_use.mp3")),
        LastKmUseTime(new FileVoiceGenerator("beevoice/m_last_kilo_time_use.mp3")),

        /** 合声-你正在领先对手 */
        ForwardRival(new FileVoiceGenerator("beevoice/m_sport_pk_forward.mp3")),
        /** 合声-...落后... */
        BackwardRival(new FileVoiceGenerator("beevoice/m_sport_pk_backward.mp3")),
        /** 合声-运动pk开始 */
        SportPKStart(new FileVoiceGenerator("beevoice/m_sport_pk_start.mp3")),
        /** 合声-运动pk结束 */
        SportPKStop(new FileVoiceGenerator("beevoice/m_sport_pk_stop.mp3")),
        /** 合声-恭喜你,你赢了 */
        SportPKWin(new FileVoiceGenerator("beevoice/m_sport_pk_win.mp3")),
        Stamp(new FileVoiceGenerator("beevoice/pk_stamp.mp3")),
        /** 合声-运动开始 */
        SportMatchBegin(new FileVoiceGenerator("beevoice/m_sport_match_begin.mp3")),
        /** 合声-运动结束 */
        SportMatchEnd(new FileVoiceGenerator("beevoice/m_sport_match_end.mp3")),

        /** 合声-运动提示 */
        SportTip(new FileVoiceGenerator("beevoice/m_sport_tip.mp3")),
        ;

        private Voice(VoiceGenerator generator) {
            this.generator = generator;
        }

        /**
         * This is a raw type, so the T of getVoices is never checked against what the generator
         * casts to.
         */
        private VoiceGenerator generator;
    }

    /**
     * Selects the closing clip that sportTips appends.
     */
    public static enum Encouragement {
        ComeOn, Excellent
    }

    /**
     * Ignores its parameter and returns its fixed paths in order; Stop, for example, yields two
     * clips.
     */
    private static class FileVoiceGenerator implements VoiceGenerator {
        private String[] files;

        // native method bodies are registered through fixHelper
        static {
            fixHelper.fixfunc(new int[]{2519, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public FileVoiceGenerator(String... files) {
            this.files = files;
        }

        // its files, in a list of its own that the player may drain
        @Override
        public List<String> generate(Object param) {
            return new ArrayList<>(Arrays.asList(files));
        }

    }

    private static class NumberVoiceGenerator implements VoiceGenerator {

        private String format;
        private String finishFile;

        // native method bodies are registered through fixHelper
        static {
            fixHelper.fixfunc(new int[]{2589, 2590, 2591, 2592});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public NumberVoiceGenerator(String format, String finishFile) {
            this.format = format;
            this.finishFile = finishFile;
        }

        /**
         * A number as it is said: 7 is 七, 10 十, 15 十五, 42 四十二; from 100 on, digit by digit.
         */
        private List<String> integerVoices(int number) {
            List<String> list = new ArrayList<>();
            // Numbers of three or more digits are read digit by digit, for example 105 gives the
            // clips for 1, 0 and 5.
            if (number >= 100) {
                for (char digit : String.valueOf(number).toCharArray()) {
                    list.add(digitVoice(digit - '0'));
                }
            } else if (number >= 10) {
                // The tens digit is spoken only from 20 up, so 10 to 19 start with the ten clip.
                // For example, 15 gives ten then five, and 40 gives four then ten with no trailing
                // zero.
                if (number / 10 > 1) {
                    list.add(digitVoice(number / 10));
                }
                list.add(finishFile);
                if (number % 10 > 0) {
                    list.add(digitVoice(number % 10));
                }
            } else {
                // Negative values clamp to the zero clip.
                list.add(digitVoice(Math.max(0, number)));
            }
            return list;
        }

        private String digitVoice(int digit) {
            return String.format(format, digit);
        }

        /**
         * A whole number as above; a fraction as its whole part, 点 and up to two decimals, said
         * digit by digit: 3.5 is 三点五.
         */
        public List<String> numberVoices(Number number) {
            // Rounds to hundredths first: 2.456 × 100 = 245.6 rounds to 246, giving 2.46. The cast
            // below then takes the whole part, 2.
            double rounded = Math.round(number.doubleValue() * 100) / 100.0;
            List<String> list = integerVoices((int) rounded);
            // Formats only the fraction, drops the leading "0." and any trailing zeros: 2.50 gives
            // "0.50", then "50", then "5". A whole value leaves an empty string, so no point clip
            // is added.
            String decimals = String.format("%.2f", rounded - (int) rounded).substring(2).replaceAll("0+$", "");
            if (!decimals.isEmpty()) {
                list.addAll(Voices.getVoices(Voice.Point));
                for (char digit : decimals.toCharArray()) {
                    list.add(digitVoice(digit - '0'));
                }
            }
            return list;
        }

        @Override
        public List generate(Object param) {
            // A non-Number parameter throws ClassCastException, and a null one throws
            // NullPointerException in numberVoices.
            return numberVoices((Number) param);
        }

    }

}
