package org.privilio.beesport.sport.step;

/**
 * Implemented by StepCounter, StepTracker and SportManager; state is a plain int with no range
 * fixed here.
 */
public interface StepListener {
    /**
     * 设置当前状态
     * @param state
     */
    public void setState(int state);

    /**
     * 获取当前状态
     */
    public int getState();
}
