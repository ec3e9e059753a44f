package org.privilio.beesport.sport.service.category.base;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.maps.model.LatLng;

import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.model.process.BeeRunningPointsArray;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

public abstract class BeeSportTracker {
    private static String TAG = null;

    /**
     * Called only from the static initializer, so TAG is null until the class has loaded.
     */
    static void initTag() {
        TAG = BeeSportTracker.class.getSimpleName();
    }

    /**
     * These are static, so every tracker shares one value. They are volatile, so a write from one
     * thread is seen by other threads without locking.
     */
    public static volatile boolean keepAlive;
    public static volatile RunningType sportRecord;
    public static volatile String sportId;

    static {
        // Runs before initTag(), so TAG is still null while fixHelper.fixfunc executes.
        fixHelper.fixfunc(new int[]{1070, 1071, 1072});
        initTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    protected Context context;

    abstract public void startSport();                               //开始跑步
    abstract public void stopSport();                                //停止跑步
    abstract public void pauseSport();                               //暂停跑步
    abstract public void resumeSport();                              //继续跑步
    abstract public Date getStartTime();                             //获取开始时间 标准时间戳
    abstract public Date getEndTime();                               //获取结束时间 标准时间戳
    abstract public int getStepCount();                              //获取步数
    abstract public double getDistance();                            //获取距离
    abstract public int getCalories();                               //获取升卡路里
    abstract public float getSpeed();                                //获取速度     米/分钟

    /*
        * 是否启动跟踪器
        */
    abstract public boolean isRunning();

    /**
     * tracker is finish or not
     *
     * @return
     */
    abstract public boolean isFinished();

    /**
     * tracker is pause or not
     *
     * @return
     */
    abstract public boolean isPaused();

    /**
     * 跟踪器是否监听数据点的变化 这决定了跟踪器是否提供实时的数据供上层访问
     *
     * @return
     */
    abstract public List<BeeSportDataPoint> getDataPoints();                       //获取数据点

    // all up to subclass
    abstract public void saveRunningPoints(String activityId, List<BeeRunningPointsArray> pointsArrays);

    abstract public String getSportType();

    abstract public String getSportName();

    /**
     * Reset running tracker to init status.
     */
    public abstract void reset();

    /**
     * The last location the user was at; it is reached only through the getLastLocation() and
     * setLastLocation(LatLng) pair.
     */
    private LatLng lastLocation;

    public LatLng getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(LatLng lastLocation) {
        this.lastLocation = lastLocation;
    }

    // the run's name: the user's id and the time it started, as its log is named
    public String getSportId() {
        return BeeUserManager.getCurrentUser().getUserId() + "_" + (getStartTime() == null ? 0 : getStartTime().getTime());
    }
}
