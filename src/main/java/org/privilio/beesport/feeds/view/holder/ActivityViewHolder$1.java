package org.privilio.beesport.feeds.view.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Func1;

/**
 * Func1 is implemented as a raw type, so rx only ever invokes call(Object); the Void overload is
 * not part of that contract.
 */
class ActivityViewHolder$1 implements Func1 {
    /**
     * Enclosing holder, fixed when the function is created.
     */
    final ActivityViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{2054, 2055});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    ActivityViewHolder$1(ActivityViewHolder holder) {
        super();
        this.holder = holder;
    }

    public Boolean apply(Void input) {
        return holder.getData() != null;
    }

    @Override
    public Object call(Object o) {
        return apply((Void) o);
    }
}
