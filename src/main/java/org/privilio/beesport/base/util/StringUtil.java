/*
 * String helpers built around one blank test: null, empty or whitespace-only text counts as blank.
 * Most other methods use that test to return early or pick a fallback. The rest cover URL encoding
 * in UTF-8, integer parsing with a default, pace formatting, a Base64 MD5 digest and filling
 * {name} placeholders from a map.
 */
package org.privilio.beesport.base.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.base.manager.log.Logger;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Matches {name} where name is one or more word characters; group 1 is the name without
     * braces.
     */
    private static Pattern placeholderPattern = Pattern.compile("\\{(\\w+)\\}");

    /**
     * 判断字符串是否为空白字符串，
     * 即这个字符串是空的，或者仅以空白字符组成
     *
     * @param text 将判断的字符串
     * @return 如果是空白字符串则返回true，否则返回false
     */
    public static boolean isBlank(String text) {
        // trim strips characters up to U+0020, so tabs and newlines count as blank but a
        // non-breaking space does not.
        return text == null || text.isEmpty() || text.trim().isEmpty();
    }

    /**
     * 是 isBlank() 的反方法
     *
     * @see org.privilio.beesport.base.util.StringUtil#isBlank(String)
     */
    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * 判断字符串是否为空，和{@link #isBlank(String)}不同，这里仅判空，
     * 如果是空白字符串则会返回false
     *
     * @param text 将判断的字符串
     * @return 如果这个字符串为空则返回true，否则返回false
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * isNullOrEmpty() 的反方法
     *
     * @see org.privilio.beesport.base.util.StringUtil#isNullOrEmpty(String)
     */
    public static boolean isNotNullOrEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    /**
     * url编码
     *
     * @param text
     * @return 如果参数空则返回“”
     */
    public static String urlEncode(String text) {
        String v = "";
        if (isBlank(text)) {
            return v;
        }
        try {
            // Spaces become "+" rather than "%20", because URLEncoder follows form encoding.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(text);
        }
    }

    /**
     * url解码
     *
     * @param text
     * @return 如果参数空则返回“”
     */
    public static String urlDecode(String text) {
        String v = "";
        if (isBlank(text)) {
            return v;
        }
        try {
            // Decodes "+" to a space and %XX sequences as UTF-8; a malformed escape such as "%G1"
            // throws IllegalArgumentException, which is not caught here.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLDecoder.decode(text);
        }
    }

    public static String defaultIfBlank(String text, String replace) {
        return !isBlank(text) ? text : replace;
    }

    public static int parseIntOr(String text, int defaultValue) {
        if (!isBlank(text)) {
            try {
                // Unparsable text, including values outside int range or padded ones like " 12",
                // leaves defaultValue unchanged.
                defaultValue = Integer.parseInt(text);
            } catch (Exception e) {
                // skip, use default value.
            }
        }
        return defaultValue;
    }

    /**
     * A pace in minutes (per km) as minutes, separator and two-digit seconds: 5.25 with "'"
     * gives "5'15".
     */
    public static String paceFormatter(float minutes, String separator) {
        // Rounding to whole seconds first keeps the seconds below 60, e.g. 4.999 min is 299.94 s,
        // which rounds to 300 and prints "5'00" rather than "4'60".
        int totalSeconds = Math.round(minutes * 60f);
        return String.format(Locale.US, "%d%s%02d", totalSeconds / 60, separator, totalSeconds % 60);
    }

    public static String fallbackIfBlank(String origin, String replace) {
        return isNotBlank(origin) ? origin : replace;
    }

    public static String md5Base64(String text) {
        String r = null;
        // Only null or empty input returns null; whitespace-only text is still hashed.
        if (!isNullOrEmpty(text)) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] digest = md5.digest(text.getBytes());
                // The 16-byte digest encodes to a 24-character Base64 string, including padding.
                r = Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                Logger.error("app.device", "has no MD5 digest!!!");
            }
        }
        return r;
    }

    /**
     * 用宏包装字符串
     */
    public static String wrapWithHash(String text) {
        // Blank text, including null, is returned unchanged; "run" becomes "#run#".
        return !isBlank(text) ? "#" + text + "#" : text;
    }

    /**
     * 用 map 中的值替换 模板中形如 {\w+} 的字段
     */
    public static String fillPlaceholders(String template, Map<String, String> valueMap) {
        // With nothing to fill, the template is returned as is, even when it is null.
        if (StringUtil.isBlank(template) || CollectionUtil.isMapEmpty(valueMap)) {
            return template;
        }
        StringBuilder buf = new StringBuilder();
        int i = 0;
        Matcher m = placeholderPattern.matcher(template);
        while (m.find()) {
            // Copies the literal text between the previous match and this one.
            buf.append(template.substring(i, m.start()));
            String value = valueMap.get(m.group(1));
            // Unknown names keep their original text, e.g. "{a}-{b}" with only a=1 gives "1-{b}".
            if (value == null) {
                buf.append(m.group());
            } else {
                buf.append(value);
            }
            i = m.end();
        }
        // Appends the tail after the last match, or the whole template when nothing matched.
        buf.append(template.substring(i, template.length()));
        return buf.toString();
    }

}
