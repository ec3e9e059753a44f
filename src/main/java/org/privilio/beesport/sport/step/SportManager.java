/*
 * Runs two step counters on the same accelerometer samples. One is a tracker that stores
 * magnitudes and thresholds them once a second; the other is a peak counter that works sample by
 * sample. update() feeds both, setState switches both and tells the listener, and setConfig
 * decides whether the reported count is the tracker's alone or a blend of the two.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

public class SportManager implements StepListener {

    private float ratio = 0.5f;
    /**
     * Worked out once when the object is made, so it equals 1 - ratio only while ratio keeps its
     * starting value.
     */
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

    public SportManager() {
        tracker = new StepTracker();
        counter = new StepCounter();
    }

    // 更新
    public void update(double x, double y, double z, long timestamp) {
        // The tracker only stores the sample while active; the counter filters it at once while
        // running.
        tracker.update(x, y, z, timestamp);
        counter.update(x, y, z, timestamp);
    }

    // 获取步数
    public int getStepCount() {
        // "SelfCorrelationOnly" (the default) counts with the tracker alone; any other choice
        // weighs the tracker's steps and the peak counter's by the ratio
        if (config == null || "SelfCorrelationOnly".equals(config.getStepAlgoSelection())) {
            return tracker.getStepCount();
        }
        // With ratio 0.5, a tracker count of 101 and a counter count of 98 give round(50.5 + 49) =
        // round(99.5) = 100.
        return Math.round(ratio * tracker.getStepCount() + complement * getCounterStepCount());
    }

    // 设置监听
    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    // 设置配置
    public void setConfig(BeeSportConfigModel config) {
        this.config = config;
        // Passing null throws in the counter, which reads the peak threshold from the config at
        // once.
        tracker.setConfig(config);
        counter.setConfig(config);
    }

    // 获取计步器步数
    public int getCounterStepCount() {
        return counter.getStepCount();
    }

    // 获取当前状态
    public int getCurrentState() {
        return state;
    }

    // 开始
    public void start() {
        setState(1);
    }

    // 停止
    public void stop() {
        setState(0);
    }

    // 重置
    public void reset() {
        // Counts are cleared but the state is kept, so counting goes on if it was running.
        tracker.reset();
        counter.reset();
    }

    // the state (1 counting, 0 stopped) goes to both counters and the listener
    @Override
    public void setState(int state) {
        this.state = state;
        tracker.setState(state);
        counter.setState(state);
        if (listener != null) {
            listener.setState(state);
        }
    }

    @Override
    public int getState() {
        return state;
    }
}
