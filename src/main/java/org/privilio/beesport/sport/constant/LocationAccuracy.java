/*
 * Ranks location-fix quality in three levels, 3 the best and 1 the weakest, each paired with a
 * message about signal strength.
 */
package org.privilio.beesport.sport.constant;

public enum LocationAccuracy {
    highAccuracy(3, "定位信号好"),
    mediumAccuracy(2, "定位信号一般"),
    lowAccuracy(1, "定位信号微弱");

    private int level;
    private String info;

    private LocationAccuracy(int l, String i) {
        this.level = l;
        this.info = i;
    }

    public int getLevel() {
        return level;
    }

    public String getInfo() {
        return info;
    }
}
