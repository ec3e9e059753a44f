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
    public double getAverage() {
        return average;
    }

    /**
     * 加入新值: the mean of the last values, as many as the window holds (the whole array unless
     * set smaller); the history keeps the last 300.
     */
    public void add(double value) {
        if (windowSize == 0) {
            windowSize = window.length;
            half = windowSize / 2;
        }
        last = value;
        history[count % history.length] = value;
        window[position] = value;
        position = (position + 1) % windowSize;
        count++;
        int size = Math.min(count, windowSize);
        double sum = 0;
        for (int i = 0; i < size; i++) {
            sum += window[i];
        }
        average = sum / size;
    }
}
