package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeRunningIndoorLocationModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.util.DataPointUtil;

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
     * super runs the base init first.
     */
    private IndoorSportRecorder(Context context) {
        super(context);
        resetIndoorIndex();
    }

    /**
     * Indoors the steps make the distance; they are counted from the accelerometer once the run
     * starts.
     */
    private void resetIndoorIndex() {
        indoorIndex = 0;
    }

    /**
     * The steps since the point before make the distance; the run's first point counts them from
     * the start. As outdoors, the first point of a stretch is marked.
     */
    protected BeeSportDataPoint createIndoorPoint(BeeRunningIndoorLocationModel model, BeeSportDataPoint lastPoint) {
        BeeSportDataPoint from = lastPoint;
        if (from == null) {
            from = new BeeSportDataPoint();
            from.setEndTime(getStartTime());
        }
        BeeSportDataPoint point = DataPointUtil.buildIndoorPoint(model, from);
        if (lastPoint == null || lastPoint.isLastPoint()) {
            point.setStatus(1);
        }
        return point;
    }

    @Override
    protected BeeSportDataPoint createPoint(Object model, BeeSportDataPoint lastPoint) {
        return createIndoorPoint((BeeRunningIndoorLocationModel) model, lastPoint);
    }

    @Override
    protected void setSampleIndex(int newIndex) {
        super.setSampleIndex(newIndex);
        indoorIndex = newIndex;
    }

    @Override
    protected void setPaused(boolean nextPauseState) {
        super.setPaused(nextPauseState);
    }

    @Override
    protected Object getPointAt(int index) {
        return getIndoorPointAt(index);
    }

    // the sample of a second: the steps counted so far
    protected BeeRunningIndoorLocationModel getIndoorPointAt(int index) {
        indoorIndex = index;
        BeeRunningIndoorLocationModel model = new BeeRunningIndoorLocationModel();
        model.setTotalStep(getStepCount());
        return model;
    }

    @Override
    public void reset() {
        indoorIndex = 0;
        super.reset();
    }

    // ended: no longer running, with its end time
    @Override
    public boolean isFinished() {
        return !running && getEndTime() != null;
    }

}
