package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

/**
 * 负责对GPS数据的记录
 */
public class GpsSportRecorder extends AbstractSportRecorder {
    private static String TAG = null;

    private BeeSportGpsLocationModel currentLocation;

    private BeeSportGpsLocationModel lastLocation2;

    static {
        fixHelper.fixfunc(new int[]{4816, 4817, 4818, 4819, 4820, 4821, 4822, 4823, 4824, 4825});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Stores currentLocation for nested classes and returns the stored value. It shares its name
     * with the base class accessor but has its own signature.
     */
    static BeeSportGpsLocationModel access$2000(GpsSportRecorder recorder, BeeSportGpsLocationModel currentLocation) {
        recorder.currentLocation = currentLocation;
        return currentLocation;
    }

    static void __clinit__() {
        TAG = GpsSportRecorder.class.getSimpleName();
    }

    /**
     * This instance field is separate from IndoorSportRecorder's, so an indoor recorder and a GPS
     * recorder can both exist at once. Later calls ignore their context.
     */
    public static GpsSportRecorder init(Context context) {
        if (instance == null) {
            instance = new GpsSportRecorder(context);
        }
        return instance;
    }

    /**
     * Null until the first init call.
     */
    private static GpsSportRecorder instance;

    /**
     * The base init runs before this body. setupSensors here is this class's private method, not
     * the base class's.
     */
    private GpsSportRecorder(Context context) {
        super(context);
        setupSensors();
    }

    private native void setupSensors();

    @Override
    protected native BeeSportDataPoint createPoint(Object model, BeeSportDataPoint lastPoint);

    protected native BeeSportDataPoint createGpsPoint(BeeSportGpsLocationModel location,
                                               BeeSportDataPoint lastPoint);

    @Override
    protected native void setSampleIndex(int newIndex);

    @Override
    protected native void setPaused(boolean nextPauseState);

    @Override
    protected native Object getPointAt(int index);

    protected native BeeSportGpsLocationModel getGpsLocationAt(int index);

    @Override
    public native void reset();

    public native void onEventMainThread(BeeAppEventAmapLocation event);

    @Override
    public native boolean isFinished();
}
