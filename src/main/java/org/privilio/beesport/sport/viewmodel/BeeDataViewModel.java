/*
 * Holds the figures of one sport session as display-ready strings for data binding. Each setter
 * stores its value and then calls notifyPropertyChanged with the matching PropertyIds entry, so
 * bound views read the new value back through the getter. Nothing is parsed or checked, and null
 * is stored as given.
 */
package org.privilio.beesport.sport.viewmodel;

import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.base.viewmodel.BaseViewModel;

public class BeeDataViewModel extends BaseViewModel {

    /**
     * Every field already holds formatted text, so views show it without converting units.
     */
    private String time;

    private String distance;

    private String hourSpeed;

    private String matchSpeed;

    private String climb;

    private String calorie;

    private String frequency;

    private String steps;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        // The assignment comes before the notification, so a view that reads getTime() during the
        // update sees the new value.
        this.time = time;
        notifyPropertyChanged(PropertyIds.time);
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
        notifyPropertyChanged(PropertyIds.distance);
    }

    public String getHourSpeed() {
        return hourSpeed;
    }

    public void setHourSpeed(String hourSpeed) {
        this.hourSpeed = hourSpeed;
        notifyPropertyChanged(PropertyIds.hourSpeed);
    }

    public String getMatchSpeed() {
        return matchSpeed;
    }

    public void setMatchSpeed(String matchSpeed) {
        this.matchSpeed = matchSpeed;
        notifyPropertyChanged(PropertyIds.matchSpeed);
    }

    public String getClimb() {
        return climb;
    }

    public void setClimb(String climb) {
        this.climb = climb;
        notifyPropertyChanged(PropertyIds.climb);
    }

    /**
     * The getter and setter are spelled calory while the field is calorie. Binding uses the
     * accessor name and PropertyIds.calory, not the field name.
     */
    public String getCalory() {
        return calorie;
    }

    /**
     * Like every setter here, it notifies even when the value has not changed.
     */
    public void setCalory(String calory) {
        this.calorie = calory;
        notifyPropertyChanged(PropertyIds.calory);
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
        notifyPropertyChanged(PropertyIds.frequency);
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
        notifyPropertyChanged(PropertyIds.steps);
    }
}
