/*
 * A Func1 whose transform and call are native methods, set up at class load by fixHelper.fixfunc
 * in the static block. Each instance holds the ActivityCacheManager$1 it was created by as outer.
 */
package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;

import rx.functions.Func1;

class ActivityCacheManager$1$1 implements Func1 {
    final ActivityCacheManager$1 outer;

    static {
        fixHelper.fixfunc(new int[]{3500, 3501});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ActivityCacheManager$1$1(ActivityCacheManager$1 outer) {
        this.outer = outer;
    }

    public native BeeRunningApiActivityData transform(BeeRunningApiActivityData beeRunningApiActivityData);

    @Override
    public native Object call(Object value);
}
