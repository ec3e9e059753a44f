/*
 * Rewrites an EditText's text in place, turning each /:hex:/ marker into the character with that
 * Unicode code point. codePointToString does the conversion and gives an empty string for a value
 * that is not a valid code point.
 */
package org.privilio.beesport.feeds.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.base.util.StringUtil;

public class EmojiTextHelper
{
    public static void replaceEmojiCodes(EditText editText)
    {
        if (!StringUtil.isBlank(editText.getText().toString()))
        {
            // emotion:  /:1f62d:/
            Pattern pattern = Pattern.compile("/:.*?:/");
            // The matcher scans the original text while content collects the replacements.
            // Replacing by marker text rather than by position means earlier replacements cannot
            // shift later matches, and replace also changes every later copy of the same marker at
            // once.
            Matcher matcher = pattern.matcher(editText.getText().toString());
            String content = editText.getText().toString();
            while (matcher.find())
            {
                String group = matcher.group();
                group = group.replace("/:", "");
                group = group.replace(":/", "");
                // A marker whose inner text is not hexadecimal is left as it is.
                int value;
                try
                {
                    // Example: "/:1f62d:/" gives 0x1f62d = 128557, which is above 0xFFFF, so the
                    // resulting character is a surrogate pair of two chars.
                    value = Integer.parseInt(group.trim(), 16);
                }
                catch (NumberFormatException e)
                {
                    continue;
                }
                String replace = codePointToString(value);
                content = content.replace(matcher.group(), replace);
            }
            // content is a plain String, so any spans the old text carried are dropped.
            editText.setText(content);
        }
    }

    public static String codePointToString(int value)
    {
        try
        {
            // Character.toChars throws IllegalArgumentException for a value outside 0 to 0x10FFFF,
            // such as a negative or too large parse result.
            return new String(Character.toChars(value));
        }
        catch (Exception e)
        {
            // 非法码点时返回空串
        }
        return "";
    }
}
