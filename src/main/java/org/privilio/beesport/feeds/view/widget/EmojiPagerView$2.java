package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

/**
 * Click listener tied to one pager instance.
 */
class EmojiPagerView$2 implements android.widget.AdapterView.OnItemClickListener {
    final EmojiPagerView pagerView;

    static {
        fixHelper.fixfunc(new int[]{5459, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    EmojiPagerView$2(EmojiPagerView pagerView) {
        super();
        this.pagerView = pagerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pagerView.onEmotionTapped((java.util.Map<String, String>) parent.getItemAtPosition(position));
    }
}
