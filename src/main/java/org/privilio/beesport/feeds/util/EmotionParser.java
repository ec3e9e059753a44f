/*
 * Turns text holding /:...:/ emotion markers into a SpannableStringBuilder in which each marker
 * with a known image is drawn as an icon. parseEmotions walks the markers left to right, works out
 * each one's offset in the original text and hands it to applyEmotionSpan. That method looks the
 * marker up in the "emotion" SharedPreferences for a drawable id and lays an EmotionImageSpan over
 * it, which draws the icon vertically centred. parseEmotionConfig separately reads comma-separated
 * name and path pairs from a stream.
 */
package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.base.util.ScreenUtil;

public class EmotionParser {

    static {
        fixHelper.fixfunc(new int[]{956, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static SpannableStringBuilder parseEmotions(String emotionString, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(emotionString);
        // prevStart and prevContent hold the previous marker's start in the original text and its
        // text; prevStart plus that length is where the cut-down emotionString begins.
        int prevStart = 0;
        String prevContent = "";
        Pattern pattern = Pattern.compile("/:.*?:/");
        Matcher matcher = pattern.matcher(emotionString);
        while (matcher.find()) {
            int start = prevStart + prevContent.length();
            // indexOf finds the marker's opening "/:" in the remainder, and that index is added to
            // the remainder's offset. Example: for "a/:x:/b/:y:/" the first marker starts at 0+0+1
            // = 1; the remainder then becomes "b/:y:/", which begins at 1+5 = 6, so the second
            // marker starts at 6+1 = 7.
            start = start + emotionString.indexOf("/:");
            // end is the inclusive index of the marker's last character, and applyEmotionSpan adds
            // 1 to it. So "/:x:/" at 1 gives end 5 and a span over [1, 6).
            int end = start + matcher.group().length() - 1;
            prevContent = matcher.group();
            applyEmotionSpan(context, matcher.group(), builder, start, end);
            prevStart = start;
            // The remainder is cut just after the current marker and a new matcher is built on it,
            // so the next find starts after this marker and the offsets above stay in step.
            int index = emotionString.indexOf(matcher.group());
            emotionString = emotionString.substring(index + matcher.group().length());
            matcher = pattern.matcher(emotionString);
        }
        // Markers without a known image stay as plain text, and text without markers comes back
        // unchanged.
        return builder;
    }

    private static void applyEmotionSpan(Context context, String group, SpannableStringBuilder builder, int start, int end) {
        SharedPreferences sp = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);
        // The full marker text, with "/:" and ":/", is the preference key; a missing key gives 0.
        int resId = sp.getInt(group, 0);
        try {
            // getDrawable throws Resources.NotFoundException for 0 or any unknown id, and the
            // catch below swallows it, so such a marker gets no span.
            Drawable d = context.getResources().getDrawable(resId);
            if (d != null) {
                // The bounds fix the icon at 17dp square, and EmotionImageSpan takes both its
                // width and its placement from them.
                d.setBounds(0, 0, ScreenUtil.dpToPx(17.0F), ScreenUtil.dpToPx(17.0F));
                EmotionImageSpan span = new EmotionImageSpan(d);
                builder.setSpan(span, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // 找不到表情资源时忽略
        }
    }

    /**
     * The emotions of the config, one "name,path" a line: the marker (/:1f600:/, a system emoji's
     * code point) and the id of its image (0: none, the emoji is the system's).
     */
    public List<Map<String, String>> parseEmotionConfig(InputStream is) throws Exception {
        List<Map<String, String>> emotions = new ArrayList<>();
        // Each line is trimmed at its ends and split on commas, and only lines with exactly two
        // parts are kept. A line with no comma, with an extra comma, or with an empty second part
        // (split drops trailing empty strings) is skipped. Spaces around the comma stay in the
        // values.
        for (String line : IOUtils.readLines(is, "UTF-8")) {
            String[] parts = line.trim().split(",");
            if (parts.length == 2) {
                Map<String, String> emotion = new HashMap<>();
                emotion.put("name", parts[0]);
                emotion.put("path", parts[1]);
                emotions.add(emotion);
            }
        }
        return emotions;
    }

    public static class EmotionImageSpan extends ImageSpan {
        public Drawable drawable;

        static {
            fixHelper.fixfunc(new int[]{4562, 4563});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public EmotionImageSpan(Drawable d) {
            super(d);
            drawable = d;
        }

        /** The icon centred on the line. */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            canvas.save();
            // The canvas is moved to the span's x and down by half the spare room in the line,
            // then restored so later drawing is not shifted. Example: top 0, bottom 60 and an icon
            // 51 high give an offset of (60-0-51)/2 = 4 with integer division.
            canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width the layout reserves is the right edge of the bounds, 17dp as set by
            // applyEmotionSpan. fm is not changed here, so the icon does not alter the line's
            // height.
            return drawable.getBounds().right;
        }
    }
}
