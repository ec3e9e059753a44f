package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 滑动窗口均值
 */
public class MovingAverage {
    /**
     * 窗口大小
     */
    private int windowSize;
    private int half;

    private int position;
    private int count;
    private double average;
    private double last;

    /**
     * Fixed capacities: window holds up to 30 values and history up to 300; both arrays are
     * allocated once per instance.
     */
    private double[] window = new double[30];
    private double[] history = new double[300];

    static {
        fixHelper.fixfunc(new int[]{2624, 2625});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * 获取当前均值
     */
    public native double a();

    // 加入新值
    public native void a(double value);
}
