/*
 * Checks that EmojiTextHelper turns /:hex:/ markers in an EditText into their characters, and that
 * codePointToString gives empty text for values outside the Unicode range.
 */
package org.privilio.beesport.feeds.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiTextHelperTest {

    @Test
    public void everyEmojiCodeBecomesItsCharacter() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // 1f62d lies above the BMP, so it takes two UTF-16 chars, while 263a fits in one; the
        // repeated marker checks that every occurrence is replaced, not only the first.
        editText.setText("好 /:1f62d:/ 跑 /:1f62d:/ /:263a:/");

        EmojiTextHelper.replaceEmojiCodes(editText);

        String crying = new String(Character.toChars(0x1f62d));
        assertEquals("好 " + crying + " 跑 " + crying + " \u263a", editText.getText().toString());

        // a marker whose inside is no hexadecimal code stays as it is
        editText.setText("冲 /:go:/ /:1f62d:/");
        EmojiTextHelper.replaceEmojiCodes(editText);
        assertEquals("冲 /:go:/ " + crying, editText.getText().toString());
    }

    @Test
    public void invalidCodePointGivesEmptyText() {
        // 0x110000 is one past the top code point 0x10FFFF, and -1 is below zero.
        assertEquals("", EmojiTextHelper.codePointToString(0x110000));
        assertEquals("", EmojiTextHelper.codePointToString(-1));
    }
}
