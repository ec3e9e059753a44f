/*
 * Fixed running distances, each pairing a display label with its length in metres.
 */
package org.privilio.beesport.sport.constant;

import a.does.not.Exists0;

import android.os.Build;

public enum RunningDistance {
    BeeRunningDistance_1KM("1km", 1000),
    BeeRunningDistance_3KM("3km", 3000),
    BeeRunningDistance_5KM("5km", 5000);

    /**
     * A field of its own, apart from the enum's name(): it holds a label such as 1km, while name()
     * gives the constant's identifier.
     */
    public String name;

    public int distance;

    private RunningDistance(String n, int d) {
        this.name = n;
        this.distance = d;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
