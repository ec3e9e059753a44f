/*
 * Vertical panel, full screen width and 205 dp tall, that holds an emoji pager and its page dots.
 * The constructor only sizes and lays out the panel. bindEmojis builds a 10 dp selector row and a
 * 145 dp EmojiPagerView, binds the pager to that row, and adds the pager above the row.
 */
package org.privilio.beesport.feeds.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.ScreenUtil;

public class EmojiPanelView extends LinearLayout {

    public EmojiPanelView(Context context) {
        super(context);

        int screenWidth = DisplayUtil.getScreenWidth();
        final LayoutParams panelLp = new LayoutParams(screenWidth, ScreenUtil.dpToPx(205.0F));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.TOP);
        this.setLayoutParams(panelLp);
    }

    public void bindEmojis(Context context, List<Map<String, String>> beeEmojis, EditText inputText, int feedLength,
            boolean isSysEmoji) {
        int screenWidth = DisplayUtil.getScreenWidth();

        // Build linear layout for selectors
        LinearLayout selectorGroup = new LinearLayout(context);
        selectorGroup.setGravity(Gravity.CENTER);
        LayoutParams selectorGroupParams = new LayoutParams(screenWidth, ScreenUtil.dpToPx(10.0F));
        selectorGroupParams.gravity = Gravity.CENTER;
        // This top margin of 10 is in pixels, not dp like the other sizes here.
        selectorGroupParams.setMargins(0, 10, 0, 0);
        selectorGroup.setLayoutParams(selectorGroupParams);

        // Build Emoji Grid Views
        EmojiPagerView emojiPagerView = new EmojiPagerView(context);
        LayoutParams emojiPagerLp = new LayoutParams(screenWidth, ScreenUtil.dpToPx(145.0F));
        emojiPagerView.setLayoutParams(emojiPagerLp);
        // The selector row must exist before bind, since the pager adds its dots to it.
        emojiPagerView.bind(context, beeEmojis, inputText, feedLength, selectorGroup, isSysEmoji);

        // Add viewpager and selector to view group
        this.addView(emojiPagerView);
        // Added after the pager, so in this vertical layout the dots sit below the grids; each
        // bindEmojis call adds one more pager and row.
        this.addView(selectorGroup);
    }
}
