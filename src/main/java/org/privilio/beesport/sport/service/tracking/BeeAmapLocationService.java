package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;

import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;

/**
 * Receives AMap location updates and is also the LocationSource that a map activates and
 * deactivates.
 */
public class BeeAmapLocationService extends BeeSportService implements
        AMapLocationListener, LocationSource {

    private static BeeAmapLocationService instance;

    private Context context;

    private static String logTag;

    private AMapLocationClient locationClient;

    static {
        fixHelper.fixfunc(new int[]{3450, 3451, 3452, 3453, 3454, 3455});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeAmapLocationService.class.getSimpleName();
    }

    /**
     * Created on first call; later calls return the same instance and ignore their context
     * argument, so the first context passed is kept.
     */
    public static BeeAmapLocationService getInstance(Context context) {
        if (null == instance) {
            instance = new BeeAmapLocationService(context);
        }
        return instance;
    }

    private BeeAmapLocationService(Context context) {
        this.context = context;
    }

    /**
     * Builds the location client: high accuracy, one fix a second, no address lookup.
     */
    @Override
    protected void init() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000);
        option.setNeedAddress(false);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    // a map shows where the user is: locating starts
    @Override
    public void activate(OnLocationChangedListener listener) {
        start();
    }

    // starts locating
    @Override
    public void start() {
        if (locationClient == null) {
            init();
        }
        BeeGpsLocationProcessor.getInstance().reset();
        locationClient.startLocation();
    }

    // stops locating
    @Override
    public void stop() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    // the map is gone; a run goes on locating
    @Override
    public void deactivate() {
        if (!BeeSportTracker.keepAlive) {
            stop();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Observable.create(new BeeAmapLocationService$1(this, amapLocation)).subscribe(new LoggingSubscriber<Void>());
    }
}
