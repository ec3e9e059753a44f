/*
 * Kinds of activity, each mapped to a fixed integer code from 1 to 4, read through getType().
 */
package org.privilio.beesport.sport.constant;

public enum RunningType {
    runningIndoor(1),
    runningOutdoor(2),
    riding(3),
    walking(4);

    private int type;

    private RunningType(int t) {
        this.type = t;
    }

    public int getType() {
        return type;
    }
}
