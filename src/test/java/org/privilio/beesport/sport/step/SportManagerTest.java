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
        manager.a(new BeeSportConfigModel());
        manager.d();
        // standing: gravity with a little shake
        feed(100, 0.05, 0);
        // 12 steps, each swing of 3 m/s² ruffled by a fast jitter of 0.4 m/s²
        feed(12 * 25, 3, 0.4);
        manager.f();
        assertEquals(12, manager.a());

        // stopped: a walk is not counted; going on, it is
        feed(5 * 25, 3, 0);
        manager.d();
        feed(5 * 25, 3, 0);
        manager.f();
        assertEquals(17, manager.a());

        manager.g();
        assertEquals(0, manager.a());
    }

    @Test
    public void thePeakCounterCountsWalksNotAJoltAndTheMixWeighsBothCounts() {
        BeeSportConfigModel config = new BeeSportConfigModel();
        config.setStepAlgoSelection("SelfCorrelationAndPeaks");
        manager.a(config);
        manager.d();
        // lying still, a jolt of 8 m/s² for three samples, still again for 3 s: no walk
        feed(100, 0.05, 0);
        for (int i = 0; i < 3; i++, sample++) {
            manager.a(0, 0, 17.8, sample * 20L);
        }
        feed(150, 0.05, 0);
        assertEquals(0, manager.b());

        // a walk of 12 steps counts from its first step, once four came one after another
        feed(12 * 25, 3, 0.4);
        assertEquals(12, manager.b());
        // stopped (the tracker goes through its samples): it took the jolt for a step, and the mix
        // is half of 13 and half of 12; a walk while stopped is counted by neither
        manager.f();
        assertEquals(13, manager.a());
        feed(5 * 25, 3, 0);
        assertEquals(12, manager.b());
        assertEquals(13, manager.a());

        // a reset while counting (a new run) starts both counts again
        manager.d();
        manager.g();
        feed(100, 0.05, 0);
        feed(12 * 25, 3, 0.4);
        assertEquals(12, manager.b());
    }

    /** Samples swinging round gravity with the amplitude, a step every 25, plus a jitter every other sample. */
    private void feed(int count, double amplitude, double jitter) {
        for (int i = 0; i < count; i++, sample++) {
            double z = 9.8 + amplitude * Math.sin(2 * Math.PI * sample / 25) + (sample % 2 == 0 ? jitter : -jitter);
            manager.a(0, 0, z, sample * 20L);
        }
    }
}
