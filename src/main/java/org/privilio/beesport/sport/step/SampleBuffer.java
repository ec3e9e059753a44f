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
            step.setIndex(i);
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

    // 从左侧取出: the last one put there, or null
    public StepSample pollLeft() {
        return take(left);
    }

    // 加入新数据: into the oldest slot
    public void add(double timestamp, double magnitude) {
        StepSample step = items[front];
        step.setTimestamp(timestamp);
        step.setMagnitude(magnitude);
        step.setTag(PeakType.PEAK_NONE.ordinal());
        advance(step);
    }

    // 加入左侧
    public void pushLeft(StepSample step) {
        put(left, step);
    }

    // 从右侧取出
    public StepSample pollRight() {
        return take(right);
    }

    // 加入右侧
    public void pushRight(StepSample step) {
        put(right, step);
    }

    // 加入数据项: the slot is filled, the next one is the oldest
    public void advance(StepSample step) {
        front = (step.getIndex() + 1) % capacity;
        count = Math.min(count + 1, capacity);
    }

    // 是否已满
    public boolean isFull() {
        return count == capacity;
    }

    // 查看当前数据: the one in the middle, half the buffer back from the newest
    public StepSample getMiddle() {
        return items[(front + half) % capacity];
    }

    /**
     * 确保先执行 getMiddle() 后才能执行此方法: the samples before the middle one go to the left, those
     * after it to the right.
     *
     * @param step
     */
    public void splitAround(StepSample step) {
        while (pollLeft() != null || pollRight() != null) {
        }
        for (int i = 1; i <= half; i++) {
            pushLeft(items[(step.getIndex() - i + capacity) % capacity]);
            pushRight(items[(step.getIndex() + i) % capacity]);
        }
    }

    // 获取峰值类型: the middle one is a peak if it is above all round it, a valley if below all
    public PeakType getPeakType() {
        StepSample middle = getMiddle();
        boolean up = true;
        boolean down = true;
        for (StepSample side = pollLeft(); side != null; side = pollLeft()) {
            up &= middle.getMagnitude() > side.getMagnitude();
            down &= middle.getMagnitude() < side.getMagnitude();
        }
        for (StepSample side = pollRight(); side != null; side = pollRight()) {
            up &= middle.getMagnitude() >= side.getMagnitude();
            down &= middle.getMagnitude() <= side.getMagnitude();
        }
        PeakType type = up ? PeakType.PEAK_UP : down ? PeakType.PEAK_DOWN : PeakType.PEAK_NONE;
        middle.setTag(type.ordinal());
        return type;
    }

    private static void put(StepSample[] side, StepSample step) {
        for (int i = 0; i < side.length; i++) {
            if (side[i] == null) {
                side[i] = step;
                return;
            }
        }
    }

    private static StepSample take(StepSample[] side) {
        for (int i = side.length - 1; i >= 0; i--) {
            if (side[i] != null) {
                StepSample step = side[i];
                side[i] = null;
                return step;
            }
        }
        return null;
    }
}
