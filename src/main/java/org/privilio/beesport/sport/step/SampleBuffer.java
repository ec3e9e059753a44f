package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 满足以下条件的数据序列，将成为候选Peak点
 * 峰值大小大于阈值
 * 之前有足够长的数据满足“可以找到高于阈值，否则低于阈值的数据”对，可以定义为“活动时间”
 *
 */
public class SampleBuffer {

    private int front;
    private StepSample[] items;
    private StepSample[] left;
    private StepSample[] right;
    private int capacity;
    private int count;
    private int half;

    static {
        fixHelper.fixfunc(new int[]{2364, 2365, 2366, 2367, 2368, 2369, 2370, 2371, 2372, 2373});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Every items slot is filled with a StepSample whose index equals its position, so items holds
     * no null entries; left and right start empty and count at 0.
     */
    public SampleBuffer(int capacity) {
        this.front = 0;
        this.capacity = capacity;
        // The shift rounds down: capacity 9 gives half 4, and capacity 8 also gives 4.
        this.half = capacity >> 1;
        this.items = new StepSample[capacity];
        for (int i = 0; i < this.capacity; i++) {
            StepSample step = new StepSample();
            step.c(i);
            items[i] = step;
        }
        count = 0;
        left = new StepSample[capacity];
        right = new StepSample[capacity];
        for (int j = 0; j < capacity; j++) {
            left[j] = null;
            right[j] = null;
        }
    }

    // 从左侧取出
    public native StepSample a();

    // 加入新数据
    public native void a(double timestamp, double magnitude);

    // 加入左侧
    public native void a(StepSample step);

    // 从右侧取出
    public native StepSample b();

    // 加入右侧
    public native void b(StepSample step);

    // 加入数据项
    public native void c(StepSample step);

    // 是否已满
    public native boolean c();

    // 查看当前数据
    public native StepSample d();

    /**
     * 确保先执行 d() 后才能执行此方法
     *
     * @param step
     */
    public native void d(StepSample step);

    // 获取峰值类型
    public native PeakType e();
}
