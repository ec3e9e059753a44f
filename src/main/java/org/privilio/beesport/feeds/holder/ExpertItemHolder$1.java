package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;

import rx.functions.Action1;

/**
 * Rx Action1 bound to an ExpertItemHolder. onAction takes Void, so the emitted value carries no
 * data.
 */
class ExpertItemHolder$1 implements Action1 {
    final ExpertItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{6648, 6649});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ExpertItemHolder$1(ExpertItemHolder holder) {
        this.holder = holder;
    }

    /** The experts' feeds. */
    public void onAction(Void aVoid) {
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("达人动态") + "&type=EXPERT");
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }
}
