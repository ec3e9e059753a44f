/*
 * Replaces brace-delimited placeholders in a template with values from a map, accepting any text
 * between the braces as the key.
 */
package org.privilio.beesport.base.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模板工具
 */
public class TemplateUtil {

    /**
     * Lazy match from a { to the nearest }, so "{a}{b}" gives two matches and a key may contain
     * spaces or symbols.
     */
    private static Pattern placeholderPattern = Pattern.compile("\\{[\\s\\S]*?\\}");

    public static boolean hasPlaceholder(String text) {
        if (StringUtil.isBlank(text)) {
            return false;
        }
        int start = text.indexOf("{");
        int end = text.indexOf("}");
        // Looks only at the first { and the first }; "{}" is rejected because the key would be
        // empty, and "}{" because the closing brace comes first.
        if (start < 0 || end < 0 || end < start || end == start + 1) {
            return false;
        }
        return true;
    }

    public static String replacePlaceholders(String template, Map<String, Object> values) {
        Matcher m = placeholderPattern.matcher(template);
        while (m.find()) {
            String placeholder = m.group();
            if (!hasPlaceholder(placeholder)) {
                continue;
            }
            String key = placeholder.substring(placeholder.indexOf("{") + 1, placeholder.indexOf("}"));
            Object value = values.get(key);
            if (value != null) {
                // Matching runs over the original text, so inserted values are never rescanned.
                // replace changes every copy of this placeholder, and later identical matches then
                // find nothing to change. Null values leave the placeholder in place.
                template = template.replace(placeholder, String.format("%s", new Object[]{value.toString()}));
            }
        }
        return template;
    }

}
