package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * Action1<Void>, matching Observable<Void> streams like those from ToolbarHolder; the layout, view
 * and position are captured at construction and all final.
 */
class ClickAction implements Action1<Void> {

    final BeeNineGridLayout layout;
    final ImageView view;
    final int position;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{3067, 3068});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ClickAction(BeeNineGridLayout layout, ImageView view, int position) {
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    @Override
    public native void call(Void aVoid);
}
