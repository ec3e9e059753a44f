package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

import org.privilio.beesport.my.model.BeeCommonResourceModel;

import rx.functions.Action1;

/**
 * Click handler of {@link CommonResourceView}; call reads its fields.
 */
class CommonResourceView$1 implements Action1 {
    final CommonResourceView view;
    final BeeCommonResourceModel model;
    final int index;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{2773, 2774});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * View, model and index are captured once and are final, so each instance stays tied to one
     * resource and one position.
     */
    CommonResourceView$1(CommonResourceView view, BeeCommonResourceModel model, int index) {
        this.view = view;
        this.model = model;
        this.index = index;
    }

    /**
     * Opens the resource's page; guests are sent to login first, like the other entries of the
     * "my" tab.
     */
    public void accept(Void event) {
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            return;
        }
        UrlDispatcher.open(model.getPath());
    }

    @Override
    public void call(Object event) {
        accept((Void) event);
    }
}
