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
    protected void a() {
        sportConfigHelper = new SportManager();
        sportConfigHelper.a(BeeSportConfigModel.getInstance());
    }

    native public void a(BeeSportConfigModel sportConfigModel);

    // one accelerometer sample (m/s²) for the step counting
    public void a(double x, double y, double z) {
        sportConfigHelper.a(x, y, z, System.currentTimeMillis());
    }

    native public void a(int state);

    @Override
    // starts counting steps
    public void b() {
        sportConfigHelper.d();
    }

    @Override
    public void c() {
        sportConfigHelper.f();
    }

    // the steps counted so far
    public int f() {
        return sportConfigHelper.a();
    }

    // back to no steps, for a new run
    public void g() {
        sportConfigHelper.g();
    }

    native public void h();
}
