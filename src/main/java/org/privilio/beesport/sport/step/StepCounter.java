package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.hardware.SensorManager;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

public class StepCounter implements StepListener {

    private int peakCount;
    private double threshold;
    private int stepCount;
    private double sensitivity;
    private int lastIndex;
    private PeakPoint[] peaks;
    private int[] peakIndexes;
    private double[] peakValues;
    private int minSteps;
    private SampleBuffer buffer;

    private int state;
    private boolean running;
    private BeeSportConfigModel config;
    private WalkState walkState;
    private ExponentialFilter filter;
    // the steps of a walk not yet sure, and when the last step was (ms)
    private int pendingSteps;
    private double lastStepTime;

    static {
        fixHelper.fixfunc(new int[]{2452, 2453, 2454, 2455, 2456, 2457, 2458, 2459, 2460, 2461, 2462, 2463});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The 20 PeakPoint slots are filled before init() runs, but buffer and filter are assigned after
     * it, so both are still null while init() runs.
     */
    public StepCounter() {
        peaks = new PeakPoint[20];
        for (int i = 0; i < 20; i++) {
            PeakPoint peak = new PeakPoint();
            peaks[i] = peak;
        }
        init();
        // Capacity 9, so the buffer's half is 4.
        buffer = new SampleBuffer(9);
        sensitivity = 0.2;
        // Gives alpha = 5/35 ≈ 0.143 and inverseAlpha ≈ 0.857.
        filter = new ExponentialFilter(30, 5);
    }


    /**
     * Longest time (ms) between two steps of one walk; a longer pause ends the walk.
     */
    private static final double MAX_STEP_INTERVAL = 2000;

    /**
     * Shortest time (ms) between two steps: nobody takes more than five a second.
     */
    private static final double MIN_STEP_INTERVAL = 200;

    // 更新（时间为double）: the filtered sample goes into the buffer; its middle one, once a peak or
    // a valley among its neighbours, is a peak candidate
    public void update(double x, double y, double z, double time) {
        if (!running) {
            return;
        }
        filter.update(x, y, z);
        buffer.add(time, filter.getOutput());
        if (buffer.isFull()) {
            StepSample middle = buffer.getMiddle();
            buffer.splitAround(middle);
            PeakType type = buffer.getPeakType();
            if (type != PeakType.PEAK_NONE) {
                updatePeak(middle.getMagnitude(), middle.getTimestamp(), type);
            }
        }
    }

    // 重置
    public void reset() {
        init();
        resetPeaks();
    }

    // the state: 1 counting, anything else stopped
    @Override
    public void setState(int state) {
        this.state = state;
        running = state == 1;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * 按峰值类型更新: a peak above the threshold, after a valley, is a step; a valley is kept to
     * measure the next peak from.
     */
    public void updatePeak(double inputX, double inputY, PeakType peakType) {
        PeakPoint peak = peaks[peakCount % peaks.length];
        peak.setValue(inputX);
        peak.setTime(inputY);
        peak.setType(peakType);
        peak.setValid(peakType == PeakType.PEAK_DOWN || inputX > threshold);
        addPeakPoint(peak);
    }

    // 设置配置
    public void setConfig(BeeSportConfigModel config) {
        this.config = config;
        threshold = config.getPeakThres();
    }

    // 重置峰值
    public void resetPeaks() {
        for (PeakPoint peak : peaks) {
            peak.setValid(false);
            peak.setType(PeakType.PEAK_NONE);
        }
        peakCount = 0;
        lastIndex = 0;
    }

    /**
     * 更新阈值: a fifth of the way from gravity to the mean of the last steps' peaks, never under
     * the configured threshold; so a strong walk is not counted by its small swings.
     */
    public void updateThreshold() {
        double sum = 0;
        int size = 0;
        for (double value : peakValues) {
            if (value > 0) {
                sum += value;
                size++;
            }
        }
        double mean = size > 0 ? sum / size : SensorManager.GRAVITY_EARTH;
        double configured = config == null ? 0 : config.getPeakThres();
        threshold = Math.max(configured, SensorManager.GRAVITY_EARTH + sensitivity * (mean - SensorManager.GRAVITY_EARTH));
    }

    // 获取步数
    public int getStepCount() {
        return stepCount;
    }

    /**
     * 加入峰值点: a peak above the threshold right after a valley, not too soon after the last
     * step, is a step. A walk is only counted once minSteps steps came one after another (a jolt
     * is no walk); then its first steps count too. A pause of more than two seconds ends the walk.
     */
    public void addPeakPoint(PeakPoint peakInfo) {
        PeakPoint before = peakCount > 0 ? peaks[(peakCount - 1) % peaks.length] : null;
        peakCount++;
        if (peakInfo.getType() != PeakType.PEAK_UP || before == null || before.getType() != PeakType.PEAK_DOWN
                || peakInfo.getValue() <= threshold || peakInfo.getTime() - lastStepTime < MIN_STEP_INTERVAL) {
            return;
        }
        if (peakInfo.getTime() - lastStepTime > MAX_STEP_INTERVAL) {
            walkState = WalkState.NonWalking;
            pendingSteps = 0;
        }
        lastStepTime = peakInfo.getTime();
        peakValues[lastIndex] = peakInfo.getValue();
        lastIndex = (lastIndex + 1) % peakValues.length;
        if (walkState == WalkState.Walking) {
            stepCount++;
        } else if (++pendingSteps >= minSteps) {
            walkState = WalkState.Walking;
            stepCount += pendingSteps;
            pendingSteps = 0;
        }
        updateThreshold();
    }

    // 初始化
    public void init() {
        peakCount = 0;
        stepCount = 0;
        lastIndex = 0;
        pendingSteps = 0;
        lastStepTime = Double.NEGATIVE_INFINITY;
        minSteps = 4;
        peakIndexes = new int[peaks.length];
        peakValues = new double[peaks.length];
        walkState = WalkState.NonWalking;
        running = state == 1;
    }

    // 更新（时间为long）
    public void update(double x, double y, double z, long time) {
        update(x, y, z, (double) time);
    }
}
