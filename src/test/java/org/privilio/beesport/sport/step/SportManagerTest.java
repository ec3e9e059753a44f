package org.privilio.beesport.sport.step;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

/**
 * Steps from accelerometer samples (50 a second): a swing of the magnitude round gravity is a
 * step, shaking under the threshold is none, and samples while stopped are left out. The peak
 * counter (used when the server's sport settings choose more than the tracker) counts a walk only
 * once four steps came one after another.
 */
public class SportManagerTest {

    private final SportManager manager = new SportManager();
    private int sample;

    @Test
    public void stepsAreTheSwingsAboveTheThresholdWhileCounting() {
        manager.setConfig(new BeeSportConfigModel());
        manager.start();
        // standing: gravity with a little shake
        feed(100, 0.05, 0);
        // 12 steps, each swing of 3 m/s² ruffled by a fast jitter of 0.4 m/s²
        feed(12 * 25, 3, 0.4);
        manager.stop();
        assertEquals(12, manager.getStepCount());

        // stopped: a walk is not counted; going on, it is
        feed(5 * 25, 3, 0);
        manager.start();
        feed(5 * 25, 3, 0);
        manager.stop();
        assertEquals(17, manager.getStepCount());

        manager.reset();
        assertEquals(0, manager.getStepCount());
    }

    @Test
    public void thePeakCounterCountsWalksNotAJoltAndTheMixWeighsBothCounts() {
        BeeSportConfigModel config = new BeeSportConfigModel();
        config.setStepAlgoSelection("SelfCorrelationAndPeaks");
        manager.setConfig(config);
        manager.start();
        // lying still, a jolt of 8 m/s² for three samples, still again for 3 s: no walk
        feed(100, 0.05, 0);
        for (int i = 0; i < 3; i++, sample++) {
            manager.update(0, 0, 17.8, sample * 20L);
        }
        feed(150, 0.05, 0);
        assertEquals(0, manager.getCounterStepCount());

        // a walk of 12 steps counts from its first step, once four came one after another
        feed(12 * 25, 3, 0.4);
        assertEquals(12, manager.getCounterStepCount());
        // stopped (the tracker goes through its samples): it took the jolt for a step, and the mix
        // is half of 13 and half of 12; a walk while stopped is counted by neither
        manager.stop();
        assertEquals(13, manager.getStepCount());
        feed(5 * 25, 3, 0);
        assertEquals(12, manager.getCounterStepCount());
        assertEquals(13, manager.getStepCount());

        // a reset while counting (a new run) starts both counts again
        manager.start();
        manager.reset();
        feed(100, 0.05, 0);
        feed(12 * 25, 3, 0.4);
        assertEquals(12, manager.getCounterStepCount());
    }

    /** Samples swinging round gravity with the amplitude, a step every 25, plus a jitter every other sample. */
    private void feed(int count, double amplitude, double jitter) {
        for (int i = 0; i < count; i++, sample++) {
            double z = 9.8 + amplitude * Math.sin(2 * Math.PI * sample / 25) + (sample % 2 == 0 ? jitter : -jitter);
            manager.update(0, 0, z, sample * 20L);
        }
    }
}
