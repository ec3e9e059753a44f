package org.privilio.beesport.sport.step;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

/**
 * Steps from accelerometer samples (50 a second): a swing of the magnitude round gravity is a
 * step, shaking under the threshold is none, and samples while stopped are left out.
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

    /** Samples swinging round gravity with the amplitude, a step every 25, plus a jitter every other sample. */
    private void feed(int count, double amplitude, double jitter) {
        for (int i = 0; i < count; i++, sample++) {
            double z = 9.8 + amplitude * Math.sin(2 * Math.PI * sample / 25) + (sample % 2 == 0 ? jitter : -jitter);
            manager.a(0, 0, z, sample * 20L);
        }
    }
}
