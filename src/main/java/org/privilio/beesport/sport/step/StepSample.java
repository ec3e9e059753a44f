/*
 * Holds one filtered sample in the SampleBuffer ring: its time, its magnitude, a tag holding a
 * PeakType ordinal, and its slot index. The buffer creates a fixed set of these once and
 * overwrites them in place. Neighbour lookups depend on the index matching the slot's position.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

class StepSample {
    /**
     * 时间
     */
    private double timestamp;
    /**
     * 峰值大小
     */
    private double magnitude;
    /**
     * PEAK_UP, PEAK_DOWN  PEAK_NONE
     */
    private int tag;
    /**
     * 该值在SampleBuffer中的索引值
     */
    private int index;
    private int level;

    static {
        fixHelper.fixfunc(new int[]{2662, 2663, 2664, 2665, 2666, 2667, 2668, 2669, 2670, 2671});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // 获取时间
    public double getTimestamp() {
        return timestamp;
    }
    // 设置时间
    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }
    // 设置标记
    public void setTag(int tag) {
        this.tag = tag;
    }
    // 获取峰值大小
    public double getMagnitude() {
        return magnitude;
    }
    // 设置峰值大小
    public void setMagnitude(double magnitude) {
        this.magnitude = magnitude;
    }
    // 设置级别
    public void setLevel(int level) {
        this.level = level;
    }
    // 获取索引
    public int getIndex() {
        return index;
    }
    // 设置索引
    public void setIndex(int index) {
        // Set once per slot when the buffer is built; changing it later would make the buffer look
        // up the wrong neighbours.
        this.index = index;
    }
    // 获取标记
    public int getTag() {
        return tag;
    }
    // 获取级别
    public int getLevel() {
        return level;
    }
}
