package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;

import com.ali.fixHelper;

/**
 * The return value of onTouch decides whether the touch is consumed: a touch on a clickable span
 * of the text (a #topic#, a nick) is the span's, the others go on to the row under the text.
 */
public class TouchEventListener implements View.OnTouchListener {
    static {
        fixHelper.fixfunc(new int[]{1618, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView text = (TextView) v;
        Layout layout = text.getLayout();
        if (layout == null || !(text.getText() instanceof Spanned)) {
            return false;
        }
        int x = (int) event.getX() - text.getTotalPaddingLeft() + text.getScrollX();
        int y = (int) event.getY() - text.getTotalPaddingTop() + text.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (spans.length > 0 && event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(v);
        }
        return spans.length > 0;
    }
}
