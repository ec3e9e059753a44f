/*
 * Checks calorie figures: 5000 at 70 kg gives 362, the one-argument form equals the 70 kg result,
 * and zero gives zero.
 */
package org.privilio.beesport.sport.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalorieUtilTest {

    @Test
    public void caloriesGrowWithDistanceAndWeightAndAreTruncated() {
        assertEquals(362, CalorieUtil.calculateCalories(5000, 70f));
        assertEquals(CalorieUtil.calculateCalories(5000, 70f), CalorieUtil.calculateCalories(5000));
        assertEquals(0, CalorieUtil.calculateCalories(0, 70f));
    }
}
