package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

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

    static {
        fixHelper.fixfunc(new int[]{2452, 2453, 2454, 2455, 2456, 2457, 2458, 2459, 2460, 2461, 2462, 2463});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The 20 PeakPoint slots are filled before c() runs, but buffer and filter are assigned after
     * it, so both are still null while c() runs.
     */
    public StepCounter() {
        peaks = new PeakPoint[20];
        for (int i = 0; i < 20; i++) {
            PeakPoint peak = new PeakPoint();
            peaks[i] = peak;
        }
        c();
        // Capacity 9, so the buffer's half is 4.
        buffer = new SampleBuffer(9);
        sensitivity = 0.2;
        // Gives alpha = 5/35 ≈ 0.143 and inverseAlpha ≈ 0.857.
        filter = new ExponentialFilter(30, 5);
    }


    // 更新（时间为double）
    public native void a(double x, double y, double z, double time);

    // 重置
    public native void a();

    @Override
    public native void a(int state);

    @Override
    public native int e();

    // 按峰值类型更新
    public native void a(double inputX, double inputY, PeakType peakType);

    // 设置配置
    public native void a(BeeSportConfigModel config);

    // 重置峰值
    public native void b();

    // 更新阈值
    public native void d();

    // 获取步数
    public native int f();

    // 加入峰值点
    public native void a(PeakPoint peakInfo);

    // 初始化
    public void c() {
        peakCount = 0;
        stepCount = 0;
        lastIndex = 0;
        peakIndexes = new int[peaks.length];
        peakValues = new double[peaks.length];
        walkState = WalkState.NonWalking;
        running = false;
    }

    // 更新（时间为long）
    public native void a(double x, double y, double z, long time);
}
