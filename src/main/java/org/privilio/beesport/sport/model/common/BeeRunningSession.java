package org.privilio.beesport.sport.model.common;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Date;

import org.privilio.beesport.sport.constant.BeeSportActivityType;
import org.privilio.beesport.sport.service.location.SportSummaryImpl;

public class BeeRunningSession {
    private Date startTime;                // 运动开始时间
    private Date endTime;                  // 运动结束时间
    private double distance;               // 运动距离
    private int stepCount;                 // 步数
    private int heartRate;                 // 心率
    private double speed;                  // 速度
    /**
     * Sessions default to the training activity type until something changes it.
     */
    private BeeSportActivityType activityType = BeeSportActivityType.BeeRunningActivityType_Trainning;

    private boolean paused;
    /**
     * Marked transient, so serializers that honor the modifier leave the summary out; only the
     * constructor sets it here.
     */
    private transient SportSummaryImpl summary;

    static {
        fixHelper.fixfunc(new int[]{6660, 6661, 6662});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The summary is stored as given; nothing here checks it for null.
     */
    public BeeRunningSession(SportSummaryImpl summary) {
        this.summary = summary;
    }

    public boolean isPaused() {
        return paused;
    }

    // takes the run's figures from its summary
    public void updateFromSummary() {
        startTime = summary.getStartTime();
        distance = summary.getDistance();
        stepCount = summary.getStepCount();
        speed = summary.getAverageSpeed();
    }

    public BeeSportActivityType getType() {
        return activityType;
    }
}
