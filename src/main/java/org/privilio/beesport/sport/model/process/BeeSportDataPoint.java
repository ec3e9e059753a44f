/*
 * One sample of a run: position, altitude and its accuracy, timing, distance and step figures,
 * elevation change, the section and lap it belongs to, and a status marking where a stretch starts
 * or breaks. Points travel as Parcelables: writeToParcel writes every field in one fixed order,
 * and the Parcel constructor, reached through the CREATOR's PointCreator, reads them back in that
 * order, with the two times carried as formatted strings. clone gives a shallow copy.
 */
package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.privilio.beesport.base.manager.log.Logger;

public class BeeSportDataPoint implements Parcelable, Cloneable {

    private double latitude;               // 纬度
    private double longitude;              // 经度
    private double altitude;               // 海拔高度
    private boolean valid;                 // 是否为有效点
    private float accuracy;               // 精度
    private int status;

    private Date startTime;                // 运动开始时间
    private Date endTime;                  // 运动结束时间
    private double distance;               // 运动距离
    private int stepCount;                 // 步数
    private int calories;                  // 热量
    private float speed;                   // 速度
    private double elevationGain;          // 累计上升高度
    private double elevationLoss;          // 累计下降高度
    private int type;
    private int pace;                      // 配速 (秒/公里)
    /**
     * The four section and lap indexes start at -1, so a point never placed in a section reads -1
     * rather than 0; the value survives a parcel round trip.
     */
    private int kmSectionIndex = -1;
    private int tenSecondsSectionIndex = -1;
    private int oneHundredMeterSectionIndex = -1;
    private int lapIndex = -1;
    private int sequence = 0;
    private boolean autoPause;

    /**
     * Leaves every field at its default: zero numbers, null times, status 0 (neither first nor
     * last point) and the -1 indexes above.
     */
    public BeeSportDataPoint() {

    }

    // 本点用时 (秒), from the previous point's end to this point's
    public double getDuration() {
        // Subtracts the two instants in milliseconds and divides by 1000.0 so fractions survive: a
        // start at 1000 ms and an end at 3500 ms give 2.5. If either time is null the result is 0.
        return startTime != null && endTime != null ? (endTime.getTime() - startTime.getTime()) / 1000.0 : 0;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    // 1 the first point of a stretch (a start or a resume), 2 the last one before a pause
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    // the run was paused by itself here
    public void setAutoPause(boolean valid) {
        this.autoPause = valid;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    // whether the altitude is known
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Status 0, the default, makes both this and isLastPoint false.
     */
    public boolean isFirstPoint() {
        return status == 1;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the copy shares the original's startTime and
        // endTime Date objects; mutating one of those Dates changes both points, while setting a
        // new Date on one does not.
        return super.clone();
    }

    public double getLongitude() {
        return longitude;
    }

    // the distance from the previous point (m)
    public void setDistance(double distance) {
        this.distance = distance;
    }

    // the kilometre a point closes (PointDownsampler copies it with getKmIndex)
    public void setKmIndex(int kmSectionIndex) {
        this.kmSectionIndex = kmSectionIndex;
    }

    /**
     * Reads fields in a fixed order, so the writer must write the same fields in the same order
     * and types, or every later field is misread. status and pace are read last.
     */
    public BeeSportDataPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.valid = in.readByte() != 0;
        this.accuracy = in.readFloat();
        // Both strings are read before parsing, so the Parcel position moves past them whatever
        // parsing does, and the fields after them stay aligned.
        String start = in.readString();
        String end = in.readString();
        try {
            // parcelDateFormat() uses a fixed pattern and locale, so both strings must be written
            // with it or parsing fails.
            this.startTime = parcelDateFormat().parse(start);
            this.endTime = parcelDateFormat().parse(end);
        } catch (ParseException e) {
            // On a parse failure the error is logged and reading goes on; a time not yet parsed
            // stays null, so a failed start leaves both times null and a failed end leaves only
            // endTime null.
            Logger.errorWithThrowable(getClass().getName(), "parcel throwable", e);
        }
        this.distance = in.readDouble();
        this.stepCount = in.readInt();
        this.calories = in.readInt();
        this.speed = in.readFloat();
        this.elevationGain = in.readDouble();
        this.elevationLoss = in.readDouble();
        this.type = in.readInt();
        this.kmSectionIndex = in.readInt();
        this.tenSecondsSectionIndex = in.readInt();
        this.oneHundredMeterSectionIndex = in.readInt();
        this.lapIndex = in.readInt();
        this.sequence = in.readInt();
        this.autoPause = in.readByte() != 0;
        this.status = in.readInt();
        this.pace = in.readInt();

    }

    /**
     * Parcel readers look this field up by name; it is null at declaration and the static block
     * below fills it through initCreator, and since reading it from outside the class runs that
     * block first, outside code sees a PointCreator.
     */
    public static Creator<BeeSportDataPoint> CREATOR = null;

    static void initCreator() {
        CREATOR = new PointCreator();
    }

    // must follow the CREATOR declaration so its null initializer runs first
    static {
        fixHelper.fixfunc(new int[]{4711, 4712, 4713, 4714, 4715, 4716, 4717, 4718, 4719, 4720, 4721, 4722, 4723, 4724,
                4725, 4726, 4727, 4728, 4729, 4730, 4731, 4732, 4733, 4734, 4735, 4736, 4737, 4738, 4739, 4740, 4741,
                4742, 4743, 4744, 4745, 4746, 4747, 4748, 4749, 4750, 4751, 4752, 4753, 4754, 4755, 4756, 4757, 4758});
        initCreator();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public boolean isLastPoint() {
        return status == 2;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPace() {
        return pace;
    }

    public int getKmIndex() {
        return kmSectionIndex;
    }

    public int getTenSecondsSectionIndex() {
        return tenSecondsSectionIndex;
    }

    public int getOneHundredMeterSectionIndex() {
        return oneHundredMeterSectionIndex;
    }

    public int getLapIndex() {
        return lapIndex;
    }

    public int getSequence() {
        return sequence;
    }

    public int getType() {
        return type;
    }

    // the track breaks after this point (the run was paused)
    public boolean isBrokenPoint() {
        // Same test as isLastPoint: both are true for status 2.
        return status == 2;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework the parcel holds no file descriptors.
        return 0;
    }

    private static DateFormat parcelDateFormat() {
        // A new formatter on each call, since a shared SimpleDateFormat is not thread-safe. The
        // pattern keeps milliseconds and the zone offset, so a time written and parsed back names
        // the same millisecond, and Locale.US keeps digits and text the same whatever the device
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    // the fields in the order the Parcel constructor reads them
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeFloat(accuracy);
        // A null time is written as the epoch, Date(0), so it reads back as a Date at the epoch
        // instead of null; getDuration then no longer returns 0 for such a point.
        dest.writeString(parcelDateFormat().format(startTime != null ? startTime : new Date(0)));
        dest.writeString(parcelDateFormat().format(endTime != null ? endTime : new Date(0)));
        dest.writeDouble(distance);
        dest.writeInt(stepCount);
        dest.writeInt(calories);
        dest.writeFloat(speed);
        dest.writeDouble(elevationGain);
        dest.writeDouble(elevationLoss);
        dest.writeInt(type);
        dest.writeInt(kmSectionIndex);
        dest.writeInt(tenSecondsSectionIndex);
        dest.writeInt(oneHundredMeterSectionIndex);
        dest.writeInt(lapIndex);
        dest.writeInt(sequence);
        // Booleans go as one byte, 1 or 0, matching the readByte() != 0 in the constructor.
        dest.writeByte((byte) (autoPause ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(pace);
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setElevationGain(double elevationGain) {
        this.elevationGain = elevationGain;
    }

    public void setElevationLoss(double elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setTenSecondsSectionIndex(int tenSecondsSectionIndex) {
        this.tenSecondsSectionIndex = tenSecondsSectionIndex;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setOneHundredMeterSectionIndex(int oneHundredMeterSectionIndex) {
        this.oneHundredMeterSectionIndex = oneHundredMeterSectionIndex;
    }

    public void setLapIndex(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getDistance() {
        return distance;
    }

    // the second of the run this point was taken in
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCalories() {
        return calories;
    }

    // the steps of the run up to this point
    public int getStepCount() {
        return stepCount;
    }

    public float getSpeedFromLast() {
        return speed;
    }

    public double getElevationGain() {
        return elevationGain;
    }

    public double getElevationLoss() {
        return elevationLoss;
    }

    /**
     * Raw Parcelable.Creator, so its two interface methods take and return Object and forward to
     * the typed createPoint and newPointArray.
     */
    static final class PointCreator implements Parcelable.Creator {
        static {
            fixHelper.fixfunc(new int[]{6946, 6947, 6948, 6949});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public BeeSportDataPoint createPoint(Parcel source) {
            return new BeeSportDataPoint(source);
        }

        public BeeSportDataPoint[] newPointArray(int size) {
            // The array's runtime type is BeeSportDataPoint[], so callers can cast the Object[]
            // that newArray returns to it.
            return new BeeSportDataPoint[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createPoint(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newPointArray(size);
        }
    }
}
