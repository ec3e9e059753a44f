/*
 * Holds one candidate extremum of the filtered step signal: its value, its time, whether it is a
 * peak, a valley or neither, and a validity flag. Instances are plain mutable holders with no
 * checks, so a caller can reuse one object for successive candidates by overwriting its fields.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 候选Peak点
 */
class PeakPoint {
    private double time;
    private double value;
    private boolean valid;
    private PeakType type;

    static {
        fixHelper.fixfunc(new int[]{2489, 2490, 2491, 2492, 2493, 2494, 2495});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // 获取峰值
    public double getValue() {
        return value;
    }

    // 设置峰值
    public void setValue(double value) {
        this.value = value;
    }

    // 设置是否有效
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    // 设置类型
    public void setType(PeakType type) {
        this.type = type;
    }

    // 获取类型
    public PeakType getType() {
        return type;
    }

    // 设置时间
    public void setTime(double time) {
        this.time = time;
    }

    // 获取时间
    public double getTime() {
        return time;
    }
}
