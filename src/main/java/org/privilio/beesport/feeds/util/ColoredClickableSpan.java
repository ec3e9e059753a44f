/*
 * An abstract ClickableSpan that colours its text without an underline and leaves onClick to
 * subclasses. Its three colours are fixed when it is made, and the pressed flag picks between them
 * at each redraw.
 */
package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.ali.fixHelper;

public abstract class ColoredClickableSpan extends ClickableSpan
{
    private int textColor;
    private int linkColor;
    private int backgroundColor;
    private boolean pressed;

    static
    {
        fixHelper.fixfunc(new int[]{1591, 1});
        if (Build.VERSION.SDK_INT <= 0)
        {
            Exists0.class.toString();
        }
    }

    /**
     * The values are used directly as colour ints on the TextPaint, so callers resolve resource
     * ids first, as TopicHighlighter does with ColorUtil.getColorCompat.
     */
    public ColoredClickableSpan(int textColor, int linkColor, int backgroundColor)
    {
        super();
        this.textColor = textColor;
        this.linkColor = linkColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // coloured, not underlined; a pressed span shows its link colour on the background colour
        ds.setColor(pressed ? linkColor : textColor);
        // A bgColor of 0 is fully transparent, so an unpressed span adds no background.
        ds.bgColor = pressed ? backgroundColor : 0;
        ds.setUnderlineText(false);
    }
}
