/*
 * A Func1 that maps a Void value to BeeRunningApiLocationCollection through native loadLocations
 * and call, set up by fixHelper.fixfunc at class load. Each instance keeps its
 * ActivityCacheManager$9 as outer.
 */
package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;

import rx.functions.Func1;

class ActivityCacheManager$9$1 implements Func1 {
    final ActivityCacheManager$9 outer;

    static {
        fixHelper.fixfunc(new int[]{5863, 5864});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ActivityCacheManager$9$1(ActivityCacheManager$9 outer) {
        this.outer = outer;
    }

    public native BeeRunningApiLocationCollection loadLocations(Void aVoid);

    @Override
    public native Object call(Object value);
}
