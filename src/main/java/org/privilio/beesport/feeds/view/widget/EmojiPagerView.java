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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only a Context constructor exists, so LayoutInflater cannot build this view from XML; create it
 * in code.
 */
public class EmojiPagerView extends ViewPager {

    private Context context;

    private List<GridView> gvList;

    // Number of pages required for our Emoji set on current view
    private Integer pageCount;

    // Current view pager index
    private int viewPagerIndex = 0;

    // Single grid view
    private GridView gv;

    // List that contains all the available Bee Emojis
    private List<Map<String, String>> beeEmojis = new ArrayList<Map<String, String>>();

    private EditText inputText;
    private LinearLayout selectorGroup;
    private boolean isSysEmoji;
    private int feedLength;

    private View[] viewPagerSelectors;

    static {
        fixHelper.fixfunc(new int[]{6020, 6021, 6022, 6023, 6024});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public EmojiPagerView(Context context) {
        super(context);
    }

    public native void a(
            Context context,
            List<Map<String, String>> beeEmojis,
            EditText inputText,
            int feedLength,
            LinearLayout linearLayout,
            boolean isSysEmoji);

    public native void f();

    public native void g();

    public native void h();

    private native void setImageBackground(int selectItems);

}
