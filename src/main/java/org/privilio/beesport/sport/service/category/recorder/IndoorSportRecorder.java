package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeRunningIndoorLocationModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

/**
 * 室内运动跑步记录
 */
public class IndoorSportRecorder extends AbstractSportRecorder {
    /**
     * Null until __clinit__ runs in the static block.
     */
    private static String TAG = null;

    private int indoorIndex;

    private static IndoorSportRecorder instance;

    static {
        fixHelper.fixfunc(new int[]{4767, 4768, 4769, 4770, 4771, 4772, 4773, 4774, 4775});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void __clinit__() {
        TAG = IndoorSportRecorder.class.getSimpleName();
    }

    /**
     * Lazy singleton. Only the first call's context is used, and later calls return the same
     * instance and ignore their argument.
     */
    public static IndoorSportRecorder init(Context context) {
        if (instance == null) {
            instance = new IndoorSportRecorder(context);
        }
        return instance;
    }

    /**
     * super runs the base init first. setupSensors then resolves to this class's private method,
     * because private methods are not overridden.
     */
    private IndoorSportRecorder(Context context) {
        super(context);
        setupSensors();
    }

    private native void setupSensors();

    protected native BeeSportDataPoint createIndoorPoint(BeeRunningIndoorLocationModel model, BeeSportDataPoint lastPoint);

    @Override
    protected native BeeSportDataPoint createPoint(Object model, BeeSportDataPoint lastPoint);

    @Override
    protected native void setSampleIndex(int newIndex);

    @Override
    protected native void setPaused(boolean nextPauseState);

    @Override
    protected native Object getPointAt(int index);

    protected native BeeRunningIndoorLocationModel getIndoorPointAt(int index);

    @Override
    public native void reset();

    @Override
    public native boolean isFinished();

}
