/*
 * Estimates calories as 1.035 × kilometres × kilograms, truncated; the one-argument form assumes
 * 70 kg.
 */
package org.privilio.beesport.sport.util;

/**
 * 计算卡路里
 */

public class CalorieUtil {

  public static int calculateCalories(int distanceMeters, float weightKg) {
    // Example: 5000 m at 60 kg gives 310.5, cut to 310.
    int calories = (int)(1.035 * (distanceMeters / 1000.0) * weightKg);
    return calories;
  }

  public static int calculateCalories(int distanceMeters) {
    float defaultWeightKg = 70.0f;

    return calculateCalories(distanceMeters, defaultWeightKg);
  }

}
