package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.constant.LocationAccuracy;

/**
 * Single tracking service that receives BeeAppEventAmapLocation events through onEventMainThread.
 */
public class BeeLocationEventService extends BeeSportService {

    private static BeeLocationEventService instance;

    private static String logTag;

    private LocationAccuracy sportState;

    private long lastEventTime;

    private boolean running;
    private int eventCount;

    static {
        fixHelper.fixfunc(new int[]{3035, 3036, 3037, 3038, 3039, 3040, 3041});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeLocationEventService.class.getSimpleName();
    }

    /**
     * Runs the a() hook once, when the single instance is built.
     */
    private BeeLocationEventService() {
        a();
    }

    /**
     * Created lazily on first call; every later call returns that same instance.
     */
    public static BeeLocationEventService getInstance() {
        if (null == instance) {
            instance = new BeeLocationEventService();
        }
        return instance;
    }

    native private void a(LocationAccuracy state);

    native private void a(LocationAccuracy state, boolean ignoreCheck);

    native private void b(LocationAccuracy state);

    @Override
    native protected void a();

    @Override
    native public void b();

    @Override
    native public void c();

    native public void onEventMainThread(BeeAppEventAmapLocation event);
}
