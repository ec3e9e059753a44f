package org.privilio.beesport.base.util;

import java.util.regex.Pattern;

/**
 * 数字字符串判断。 Null and blank text never count as a number.
 */
public class NumberUtil {

    private static final Pattern DECIMAL = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * True when the text parses as a long, e.g. "42" or "-7"; "4.2" and "abc" are false.
     */
    public static boolean isLong(String text) {
        if (StringUtil.isBlank(text)) {
            return false;
        }
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True for plain decimal text such as "3", "3.5" or "-0.25"; no exponent, no sign "+".
     */
    public static boolean isDecimal(String text) {
        return !StringUtil.isBlank(text) && DECIMAL.matcher(text).matches();
    }

    /**
     * True when every character is a digit, e.g. "0012"; "-1" and "" are false.
     */
    public static boolean isNumeric(String text) {
        if (StringUtil.isBlank(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
