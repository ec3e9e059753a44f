/*
 * Validates phone numbers and email addresses by whole-string regular-expression match, treating
 * blank input as invalid.
 */
package org.privilio.beesport.base.util;

import java.util.regex.Pattern;

/**
 * 检证工具
 */
public class ValidateUtil {

    public static boolean isPhoneNumber(String src) {
        // matches() requires the whole string to fit, so only exactly eleven digits beginning with
        // 1 pass.
        return matchesRegex(src, "^1\\d{10}");
    }

    public static boolean isEmail(String src) {
        return matchesRegex(src, "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+");
    }

    private static boolean matchesRegex(String src, String regex) {
        return StringUtil.isBlank(src) ? false : Pattern.compile(regex).matcher(src).matches();
    }

}
