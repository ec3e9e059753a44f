package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import java.util.LinkedList;
import java.util.List;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.photo.utils.MarkerRotationListener;
import org.privilio.beesport.sport.manager.BeeRunningManager;

public class BeeRealTimeTrailActivity extends BaseToolbarActivity {
    @Override
    protected native int getPageLayoutId();

    private MapView mapView;
    private AMap aMap;

    private BeeRunningManager.RunningBinder runningBinder;


    private MarkerRotationListener trailHelper;
    private LatLng lastLatLng;

    /**
     * A LinkedList makes appending points cheap, but indexed access walks the list.
     */
    private List<LatLng> trailPoints = new LinkedList<>();
    private PolylineOptions polylineOptions = new PolylineOptions();

    private boolean tracking = false;

    LatLngBounds.Builder boundsBuilder;

    private SmoothMoveMarker marker;

    static {
        // Lists eight ids, matching the eight native methods declared in this class.
        fixHelper.fixfunc(new int[]{1925, 1926, 1927, 1928, 1929, 1930, 1931, 1932});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The binder stays null until the setter stores it; the setter returns its argument so it can
     * be assigned and used in one expression.
     */
    static BeeRunningManager.RunningBinder access$2000(BeeRealTimeTrailActivity activity) {
        return activity.runningBinder;
    }

    static BeeRunningManager.RunningBinder access$2300(BeeRealTimeTrailActivity activity, BeeRunningManager.RunningBinder runningBinder) {
        activity.runningBinder = runningBinder;
        return runningBinder;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void initMap();

    private native void bindRunningService();


    public native void onEventMainThread(BeeAppEventAmapLocation event);

    public native void startSport(View view);

    public native void overSport(View view);

    public native void drawTrail();
}
