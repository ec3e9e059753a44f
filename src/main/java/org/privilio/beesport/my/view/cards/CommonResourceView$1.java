package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.my.model.BeeCommonResourceModel;

import rx.functions.Action1;

/**
 * Click handler of {@link CommonResourceView}; its fields are read by the native call body.
 */
class CommonResourceView$1 implements Action1 {
    final CommonResourceView val$c;
    final BeeCommonResourceModel val$a;
    final int val$b;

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
        val$c = view;
        val$a = model;
        val$b = index;
    }

    public native void a(Void event);

    @Override
    public native void call(Object event);
}
