package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

public class StepTracker implements StepListener {
    /**
     * Sizes both intervals and thresholds, so the two arrays always have length 6.
     */
    private static final int STEP_INTERVAL = 6;
    private Timer timer;
    private TimerTask task;
    private BeeSportConfigModel config;

    /**
     * volatile makes writes from the Timer thread visible to other threads, but compound updates
     * such as increments are still not atomic.
     */
    private volatile double speed = 0;
    private volatile long timestamp = 0;
    /**
     * Initial capacity 200 * 200 = 40000. The synchronized wrapper makes single calls atomic;
     * iterating still needs a lock on the list.
     */
    private volatile List<Double> samples = Collections.synchronizedList(new ArrayList<Double>(200 * 200));
    volatile private int windowSize = 7;
    volatile private int peakCount = 0;
    volatile private int stepCount = 0;

    private boolean active = false;
    private int index = 0;
    private int[] intervals = new int[STEP_INTERVAL];
    private double[] thresholds = new double[STEP_INTERVAL];

    static {
        fixHelper.fixfunc(new int[]{2175, 2176, 2177, 2178, 2179, 2180, 2181, 2182, 2183, 2184, 2185, 2186, 2187, 2188,
                2189});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static accessors for private state, callable from any class in the package; the setters
     * return the value just written.
     */
    static int access$2000(StepTracker tracker, int peakCount) {
        tracker.peakCount = peakCount;
        return peakCount;
    }

    static long access$2300(StepTracker tracker, long timestamp) {
        tracker.timestamp = timestamp;
        return timestamp;
    }

    static void access$2400(StepTracker tracker, List list) {
        tracker.a(list);
    }

    static boolean access$2500(StepTracker tracker) {
        return tracker.active;
    }

    static double access$2600(StepTracker tracker) {
        return tracker.speed;
    }

    static List access$2700(StepTracker tracker) {
        return tracker.samples;
    }

    static long access$2800(StepTracker tracker) {
        return tracker.timestamp;
    }

    static int access$2900(StepTracker tracker) {
        return tracker.peakCount;
    }

    static int access$3000(StepTracker tracker) {
        return tracker.windowSize;
    }

    // 计算均值
    private native double a(List<Double> values, int windowSize);

    // Method to check if a sample is a peak
    private native boolean a(int previous, int current, int next, double value);

    // 计算阈值
    private native double a(List<Double> values, double value);

    // 处理采样数据
    private native void a(List<Double> data);

    // 计算速度
    private native double b(List<Double> values);

    // 重置
    public native void a();

    @Override
    public native void a(int state);

    @Override
    public native int e();

    // 设置配置
    public native void a(BeeSportConfigModel config);

    // 更新
    public native void a(double x, double y, double z, long now);

    // 启动定时器
    private native void f();

    // 停止定时器
    private native void g();

    // 开始
    public native void b();

    // 停止
    public native void d();

    // 获取步数
    public native int c();
}
