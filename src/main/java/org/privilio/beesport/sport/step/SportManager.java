package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

public class SportManager implements StepListener {

    /**
     * complement is computed once from ratio's initial value: 1.0 - 0.5 = 0.5. A later change to
     * ratio does not update it.
     */
    private float ratio = 0.5f;
    private float complement = 1.0f - ratio;

    private StepTracker tracker;
    private StepCounter counter;
    private BeeSportConfigModel config;
    private int state;
    private StepListener listener;
    private String tag;

    static {
        fixHelper.fixfunc(new int[]{2231, 2232, 2233, 2234, 2235, 2236, 2237, 2238, 2239, 2240, 2241});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Both detectors are created eagerly; config, listener and tag start null and state starts at
     * 0.
     */
    public SportManager() {
        tracker = new StepTracker();
        counter = new StepCounter();
    }

    // 更新
    public void a(double x, double y, double z, long timestamp) {
        tracker.a(x, y, z, timestamp);
    }

    // 获取步数
    public int a() {
        // "SelfCorrelationOnly" (the default) counts with the tracker alone
        return tracker.c();
    }

    // 设置监听
    public native void a(StepListener listener);

    // 设置配置
    public void a(BeeSportConfigModel config) {
        this.config = config;
        tracker.a(config);
    }

    // 获取计步器步数
    public native int b();

    // 获取当前状态
    public native int c();

    // 开始
    public void d() {
        tracker.b();
    }

    // 停止
    public void f() {
        tracker.d();
    }

    // 重置
    public void g() {
        tracker.a();
    }

    @Override
    public native void a(int state);

    @Override
    public native int e();
}
