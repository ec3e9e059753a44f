package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;

/**
 * Click listener of {@link ClickableInfoView}: opens the info's page while its view takes clicks.
 */
class ClickableInfoView$1 implements View.OnClickListener {
    final ClickableInfoView view;
    final String url;

    static {
        fixHelper.fixfunc(new int[]{1741, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Each listener is bound to one view and one URL, and both are fixed at construction.
     */
    ClickableInfoView$1(ClickableInfoView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (ClickableInfoView.access$2000(view)) {
            UrlDispatcher.open(url);
        }
    }
}
