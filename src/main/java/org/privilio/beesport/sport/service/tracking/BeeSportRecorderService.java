package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.step.SportManager;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

public class BeeSportRecorderService extends BeeSportService {

    private static String logTag;

    private SportManager sportConfigHelper;

    static {
        fixHelper.fixfunc(new int[]{2840, 2841, 2842, 2843, 2844, 2845, 2846, 2847, 2848});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Not a single shared instance: every new object runs the a() hook again. sportConfigHelper
     * has no initializer, so it is null when a() starts.
     */
    public BeeSportRecorderService() {
        a();
    }

    static void initLogTag() {
        logTag = BeeSportRecorderService.class.getSimpleName();
    }

    @Override
    native protected void a();

    native public void a(BeeSportConfigModel sportConfigModel);

    native public void a(double latitude, double longitude, double altitude);

    native public void a(int state);

    @Override
    native public void b();

    @Override
    native public void c();

    native public int f();

    native public void g();

    native public void h();
}
