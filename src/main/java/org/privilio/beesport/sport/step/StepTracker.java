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
        tracker.process(list);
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
    private double computeMean(List<Double> values, int windowSize) {
        // the mean of the last windowSize values
        int from = Math.max(0, values.size() - windowSize);
        double sum = 0;
        for (int i = from; i < values.size(); i++) {
            sum += values.get(i);
        }
        return values.size() > from ? sum / (values.size() - from) : 0;
    }

    // Method to check if a sample is a peak: above its neighbours and the value
    private boolean isPeak(int previous, int current, int next, double value) {
        double sample = samples.get(current);
        return sample > samples.get(previous) && sample >= samples.get(next) && sample > value;
    }

    // 计算阈值
    private double computeThreshold(List<Double> values, double value) {
        // halfway from the mean (value) up to the mean of the samples above it, never under the
        // configured peak threshold
        double sum = 0;
        int count = 0;
        for (double sample : values) {
            if (sample > value) {
                sum += sample;
                count++;
            }
        }
        double threshold = count > 0 ? (value + sum / count) / 2 : value;
        return config != null ? Math.max(config.getPeakThres(), threshold) : threshold;
    }

    // 处理采样数据
    private void process(List<Double> data) {
        // Goes on from the first sample not yet seen. The magnitudes are smoothed over windowSize
        // samples; a step is counted each time the smoothed value rises above the threshold after
        // it has fallen back under the mean (peakCount is 1 while it is up).
        synchronized (data) {
            double mean = computeMean(data, data.size());
            double threshold = computeThreshold(data, mean);
            for (; index < data.size(); index++) {
                double value = computeMean(data.subList(0, index + 1), windowSize);
                if (peakCount == 0 && value > threshold) {
                    peakCount = 1;
                    stepCount++;
                } else if (peakCount == 1 && value < mean) {
                    peakCount = 0;
                }
            }
            speed = computeSpeed(data);
        }
    }

    // 计算速度: how hard the phone moves, the mean distance of the magnitudes from their mean
    private double computeSpeed(List<Double> values) {
        double mean = computeMean(values, values.size());
        double sum = 0;
        for (double value : values) {
            sum += Math.abs(value - mean);
        }
        return values.isEmpty() ? 0 : sum / values.size();
    }

    // 重置
    public void reset() {
        samples.clear();
        index = 0;
        peakCount = 0;
        stepCount = 0;
    }

    // 1 counts, anything else stops
    @Override
    public void setState(int state) {
        if (state == 1) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public int getState() {
        return active ? 1 : 0;
    }

    // 设置配置
    public void setConfig(BeeSportConfigModel config) {
        this.config = config;
    }

    // 更新
    public void update(double x, double y, double z, long now) {
        if (active) {
            samples.add(Math.sqrt(x * x + y * y + z * z));
        }
    }

    // 启动定时器
    private void startTimer() {
        // the samples are gone through once a second, off the main thread
        timer = new Timer("StepTracker", true);
        task = new StepTrackerTask(this);
        timer.schedule(task, 1000, 1000);
    }

    // 停止定时器
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
    }

    // 开始
    public void start() {
        if (!active) {
            active = true;
            startTimer();
        }
    }

    // 停止
    public void stop() {
        active = false;
        stopTimer();
        // the samples taken before the stop still count
        process(samples);
    }

    // 获取步数
    public int getStepCount() {
        return stepCount;
    }
}
