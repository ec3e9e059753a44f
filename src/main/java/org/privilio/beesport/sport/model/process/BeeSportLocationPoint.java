/*
 * Stores one point of a sport track: position, accuracy, a start/end time window, distance, speed,
 * pause time, step data and lap, segment, rank and flag markers. It can be passed between
 * components as a Parcelable or copied with clone. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order and types. index is not part of the parcel, so
 * a point rebuilt from a Parcel has index 0. getDurationSeconds derives the active time from the
 * window minus pauses.
 */
package org.privilio.beesport.sport.model.process;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.privilio.beesport.base.manager.log.Logger;

public class BeeSportLocationPoint implements Parcelable, Cloneable{
    private double latitude;
    private double longitude;
    private double altitude;
    private boolean valid;
    private float accuracy;
    private Date startTime;
    private Date endTime;
    private double distance;
    private int type;
    private float speed;
    private double elapsedTime;
    private double pauseDuration;
    private int state;
    /**
     * -1 marks an unset value, and hasLapIndex tests for it. segmentIndex, rank and flag use the
     * same default.
     */
    private int lapIndex = -1;
    private int segmentIndex = -1;
    private int rank = -1;
    private int flag = -1;
    /**
     * Not written to the Parcel, so it is lost in transfer and comes back as 0.
     */
    private int index;

    private int stepCount = 0;
    private boolean stepFlag;

    public BeeSportLocationPoint() {

    }

    /**
     * The reads must mirror writeToParcel step for step. Each boolean is one byte, and any nonzero
     * byte reads as true.
     */
    public BeeSportLocationPoint(Parcel p) {
        latitude = p.readDouble();
        longitude = p.readDouble();
        altitude = p.readDouble();
        valid = p.readByte()!=0;
        accuracy = p.readFloat();
        // A null Date that was written reads back as null.
        startTime = (Date) p.readSerializable();
        endTime = (Date) p.readSerializable();
        distance = p.readDouble();
        type = p.readInt();
        speed = p.readFloat();
        elapsedTime = p.readDouble();
        pauseDuration = p.readDouble();
        state = p.readInt();
        lapIndex = p.readInt();
        segmentIndex = p.readInt();
        rank = p.readInt();
        flag = p.readInt();
        stepCount = p.readInt();
        stepFlag = p.readByte()!=0;
    }

    /**
     * Worked example: a start of 10:00:00.000 and an end of 10:00:30.500 give 30.5 s.
     * pauseDuration is subtracted as seconds, so a value of 5 leaves 25.5. If either time is null,
     * the start is 0, so any pause would go negative and is clamped to 0.
     */
    public double getDurationSeconds() {
        double res = 0;
        if (startTime != null && endTime != null) {
            res = (double) (endTime.getTime() - startTime.getTime()) / 1000;
        }
        if (pauseDuration > 0)
            res -= pauseDuration;
        if (res < 0)
            res = 0;
        return res;
    }

    public boolean isStartTimeNull() {
        return startTime == null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getType() {
        return type;
    }

    public float getSpeed() {
        return speed;
    }

    public double getElapsedTime() {
        return elapsedTime;
    }

    public double getPauseDuration() {
        return pauseDuration;
    }

    public int getState() {
        return state;
    }

    public int getLapIndex() {
        return lapIndex;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public int getRank() {
        return rank;
    }

    public int getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public int getStepCount() {
        return stepCount;
    }

    public boolean isStepFlag() {
        return stepFlag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setElapsedTime(double elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setPauseDuration(double pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLapIndex(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStepFlag(boolean stepFlag) {
        this.stepFlag = stepFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeDouble(latitude);
        p.writeDouble(longitude);
        p.writeDouble(altitude);
        p.writeByte((byte) (valid?1:0));
        p.writeFloat(accuracy);
        // Dates travel as serialized Date objects (null allowed) and keep their full precision.
        p.writeSerializable(startTime);
        p.writeSerializable(endTime);
        p.writeDouble(distance);
        p.writeInt(type);
        p.writeFloat(speed);
        p.writeDouble(elapsedTime);
        p.writeDouble(pauseDuration);
        p.writeInt(state);
        p.writeInt(lapIndex);
        p.writeInt(segmentIndex);
        p.writeInt(rank);
        p.writeInt(flag);
        p.writeInt(stepCount);
        // Same encoding as valid: 1 for true and 0 for false.
        p.writeByte((byte) (!stepFlag?0:1));
    }

    public boolean hasLapIndex() {
        return lapIndex != -1;
    }

    /**
     * Required by Parcelable to rebuild points and typed arrays from a Parcel.
     */
    public static final Creator<BeeSportLocationPoint> CREATOR = new Creator<BeeSportLocationPoint>() {

        @Override
        public BeeSportLocationPoint createFromParcel(Parcel source) {
            return new BeeSportLocationPoint(source);
        }

        @Override
        public BeeSportLocationPoint[] newArray(int size) {
            return new BeeSportLocationPoint[size];
        }

    };

    /**
     * Object.clone copies the fields shallowly, so the startTime and endTime Date objects are
     * shared with the original. Changing a Date in place affects both points.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
