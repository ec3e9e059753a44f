package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class PraiseBarHolder$1 implements View.OnClickListener {
    final PraiseBarHolder holder;

    static {
        fixHelper.fixfunc(new int[]{2407, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    PraiseBarHolder$1(PraiseBarHolder topicPraiseBarHolder) {
        // It keeps the holder so that a click can reach its private refreshPraise through
        // access$2000.
        holder = topicPraiseBarHolder;
    }

    @Override
    public void onClick(View view) {
        PraiseBarHolder.access$2000(holder);
    }
}
