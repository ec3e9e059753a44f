/*
 * A Func1 that maps a Void value to BeeRunningApiActivityAnalyseData through native loadAnalysis
 * and call, set up by fixHelper.fixfunc at class load. Each instance keeps its
 * ActivityCacheManager$8 as outer.
 */
package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;

import rx.functions.Func1;

class ActivityCacheManager$8$1 implements Func1 {
    final ActivityCacheManager$8 outer;

    static {
        fixHelper.fixfunc(new int[]{4565, 4566});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ActivityCacheManager$8$1(ActivityCacheManager$8 outer) {
        this.outer = outer;
    }

    public native BeeRunningApiActivityAnalyseData loadAnalysis(Void aVoid);

    @Override
    public native Object call(Object value);
}
