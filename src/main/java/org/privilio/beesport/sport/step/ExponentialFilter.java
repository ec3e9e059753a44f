package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.hardware.SensorManager;
import android.os.Build;

import com.ali.fixHelper;

public class ExponentialFilter {
    private MovingAverage filter;
    private double stateA;
    private double stateB;
    private double stateC;
    private double stateD;
    private double alpha;
    private double inverseAlpha;

    static {
        fixHelper.fixfunc(new int[]{2416, 2417});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * alpha = (1/timeSlot) / (1/timeSlot + 1/timeUpdate) = timeUpdate / (timeSlot + timeUpdate);
     * with 30 and 5 that is 5/35 ≈ 0.143 and inverseAlpha ≈ 0.857. A timeSlot of 0 makes alpha
     * NaN.
     */
    public ExponentialFilter(double timeSlot, double timeUpdate) {
        double s = 1.0 / timeSlot;
        double u = 1.0 / timeUpdate;
        this.alpha = s / (s + u);
        this.inverseAlpha = 1.0 - this.alpha;
        this.filter = new MovingAverage();
    }

    // 获取输出
    public double getOutput() {
        return stateD;
    }

    /**
     * 更新: the magnitude (A) is smoothed exponentially (B), which takes out the jitter; its moving
     * mean (C) is the phone's slow drift. The output (D) is the swing of B round gravity, with the
     * drift taken out.
     */
    public void update(double x, double y, double z) {
        stateA = Math.sqrt(x * x + y * y + z * z);
        stateB = stateB == 0 ? stateA : alpha * stateA + inverseAlpha * stateB;
        filter.add(stateB);
        stateC = filter.getAverage();
        stateD = stateB - stateC + SensorManager.GRAVITY_EARTH;
    }
}
