/*
 * Swipeable pages of emotion grids that type into an EditText. bind() stores its inputs and must
 * run before anything else. It then runs createPages, which splits the emotion list into grids of
 * PAGE_SIZE, createIndicators, which adds one dot per page to the given selector row and
 * highlights the current page, and setupAdapter, which hands the grids to the pager. Page changes
 * reach onPageShown through PageShownListener, and taps on a grid cell reach onEmotionTapped
 * through EmotionClickListener, which inserts or deletes text in the bound field.
 */
package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.AdapterView;

import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.feeds.util.EmojiTextHelper;
import org.privilio.beesport.feeds.util.EmotionParser;
import org.privilio.beesport.feeds.view.adapter.FeedGridAdapter;
import org.privilio.beesport.feeds.view.adapter.GridPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmojiPagerView extends ViewPager {

    /**
     * Context from bind(), used to build the grids, the dots and the parsed emotion text.
     */
    private Context context;

    /**
     * One grid per page, in page order; each createPages call builds it anew.
     */
    private List<GridView> gvList;

    // Number of pages required for our Emoji set on current view
    private Integer pageCount;

    // Current view pager index
    private int viewPagerIndex = 0;

    // Single grid view
    private GridView gv;

    // List that contains all the available Bee Emojis
    private List<Map<String, String>> beeEmojis = new ArrayList<Map<String, String>>();

    /**
     * Field that emotions are inserted into and deleted from.
     */
    private EditText inputText;
    private LinearLayout selectorGroup;
    /**
     * When true, an emotion whose path is "0" is typed as its Unicode character instead of being
     * parsed into an image.
     */
    private boolean isSysEmoji;
    /**
     * Largest text length an insert may reach; an emotion that would go past it is not inserted.
     */
    private int feedLength;

    /**
     * One dot view per page, in the same order as gvList.
     */
    private View[] viewPagerSelectors;
    /** emotions a page; the page's last key deletes */
    private static final int PAGE_SIZE = 20;

    static {
        fixHelper.fixfunc(new int[]{6020, 6021, 6022, 6023, 6024});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public EmojiPagerView(Context context) {
        super(context);
    }

    /**
     * Pages of emotions (three rows of seven, the last key deleting) for the text, whose length
     * stays within feedLength; the dots of the selector row mark the page shown.
     */
    public void bind(
            Context context,
            List<Map<String, String>> beeEmojis,
            EditText inputText,
            int feedLength,
            LinearLayout linearLayout,
            boolean isSysEmoji) {
        this.context = context;
        this.beeEmojis = beeEmojis;
        this.inputText = inputText;
        this.feedLength = feedLength;
        this.selectorGroup = linearLayout;
        this.isSysEmoji = isSysEmoji;
        createPages();
        createIndicators();
        setupAdapter();
    }

    /** One grid a page. */
    public void createPages() {
        gvList = new ArrayList<>();
        // Ceiling division: 45 emotions give (45 + 19) / 20 = 3 pages, the last holding 5; an
        // empty list gives 0 pages, so no grids and no dots.
        pageCount = (beeEmojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        // Seven columns share the screen width, so 1080 px gives 154 px cells; each row is a third
        // of the 145 dp pager height, giving three rows.
        int cell = DisplayUtil.getScreenWidth() / 7;
        for (int page = 0; page < pageCount; page++) {
            gv = new GridView(context);
            gv.setNumColumns(7);
            // subList is a view over beeEmojis, so the list must not change in size while the
            // pages are shown; the min keeps the last slice inside the list.
            gv.setAdapter(new FeedGridAdapter(context, beeEmojis.subList(page * PAGE_SIZE, Math.min(beeEmojis.size(), (page + 1) * PAGE_SIZE)),
                    cell, ScreenUtil.dpToPx(145.0F) / 3, true));
            // Each grid gets its own listener, and every listener points back at this view.
            gv.setOnItemClickListener(new EmotionClickListener(this));
            gvList.add(gv);
        }
    }

    /** One dot a page. */
    public void createIndicators() {
        // Sized from pageCount, so createPages must run first.
        viewPagerSelectors = new View[pageCount];
        for (int page = 0; page < pageCount; page++) {
            viewPagerSelectors[page] = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(6.0F), ScreenUtil.dpToPx(6.0F));
            params.setMargins(ScreenUtil.dpToPx(3.0F), 0, ScreenUtil.dpToPx(3.0F), 0);
            // 6 dp dots with 3 dp on each side, appended to the row in page order.
            selectorGroup.addView(viewPagerSelectors[page], params);
        }
        // viewPagerIndex is still 0 on a first bind, so the first dot starts dark.
        setImageBackground(viewPagerIndex);
    }

    public void setupAdapter() {
        setAdapter(new GridPagerAdapter(beeEmojis, gvList));
        // Of the page events, only onPageSelected is acted on.
        addOnPageChangeListener(new PageShownListener(this));
    }

    private void setImageBackground(int selectItems) {
        for (int page = 0; page < viewPagerSelectors.length; page++) {
            // Exactly one dot is dark when selectItems is a valid page; an index outside the range
            // leaves all of them light.
            viewPagerSelectors[page].setBackgroundColor(page == selectItems ? Color.DKGRAY : Color.LTGRAY);
        }
    }

    void onPageShown(int index) {
        viewPagerIndex = index;
        setImageBackground(index);
    }

    /**
     * A tap on an emotion puts it at the cursor (a system emoji as its character, another as its
     * image); the last key deletes what is before the cursor.
     */
    void onEmotionTapped(Map<String, String> emotion) {
        // The delete key is found by its name, so it works at any position on a page; it sends a
        // DEL key-down, which removes the character before the cursor or the selection.
        if ("delete".equals(emotion.get("name"))) {
            inputText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        // A system emoji's name is a hex code point wrapped in "/:" and ":/"; stripping both and
        // parsing base 16 gives the character, and a name that is not hex throws
        // NumberFormatException.
        CharSequence shown = isSysEmoji && "0".equals(emotion.get("path"))
                ? EmojiTextHelper.codePointToString(Integer.parseInt(emotion.get("name").replace("/:", "").replace(":/", ""), 16))
                : EmotionParser.parseEmotions(emotion.get("name"), context);
        // The whole emotion must fit: with feedLength 140 and 139 characters typed, a
        // two-character emotion is skipped rather than cut.
        if (inputText.getText().length() + shown.length() <= feedLength) {
            // getSelectionStart is -1 when the field has no cursor; max turns that into an insert
            // at the start.
            inputText.getText().insert(Math.max(0, inputText.getSelectionStart()), shown);
        }
    }

    /**
     * Forwards only page selection; scroll callbacks do nothing.
     */
    static class PageShownListener implements ViewPager.OnPageChangeListener {
        final EmojiPagerView pagerView;

        static {
            fixHelper.fixfunc(new int[]{5356, 5357, 5358});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        PageShownListener(EmojiPagerView pagerView) {
            super();
            this.pagerView = pagerView;
        }

        @Override
        public void onPageSelected(int index) {
            pagerView.onPageShown(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    static class EmotionClickListener implements android.widget.AdapterView.OnItemClickListener {
        final EmojiPagerView pagerView;

        static {
            fixHelper.fixfunc(new int[]{5459, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        EmotionClickListener(EmojiPagerView pagerView) {
            super();
            this.pagerView = pagerView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid's item must be a Map, or this cast throws ClassCastException.
            pagerView.onEmotionTapped((java.util.Map<String, String>) parent.getItemAtPosition(position));
        }
    }
}
