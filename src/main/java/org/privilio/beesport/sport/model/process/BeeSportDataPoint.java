package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.privilio.beesport.base.manager.log.Logger;

/**
 * One sampled point of a sport record: position, accuracy, running totals, and the section and lap
 * indexes it belongs to.
 */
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
    /**
     * Section and lap indexes start at -1 rather than 0; the Parcel constructor overwrites them
     * with the values that were written.
     */
    private int kmSectionIndex = -1;
    private int tenSecondsSectionIndex = -1;
    private int oneHundredMeterSectionIndex = -1;
    private int lapIndex = -1;
    private int sequence = 0;
    private boolean autoPause;

    public BeeSportDataPoint() {

    }

    public native double a();

    native public void a(double latitude);

    native public void a(float accuracy);

    native public void a(int status);

    native public void a(Date startTime);

    native public void a(boolean valid);

    native public void b(double elevationLoss);

    native public void b(float speed);

    native public void b(int stepCount);

    native public void b(Date endTime);

    native public void b(boolean autoPause);

    native public boolean isFirstPoint();

    native public double getLatitude();

    native public void c(double longitude);

    native public void c(int calories);

    @Override
    native public Object clone() throws CloneNotSupportedException;

    native public double getLongitude();

    native public void d(double elevationGain);

    native public void d(int type);

    /**
     * Reads fields in a fixed order, so the writer must write the same fields in the same order
     * and types, or every later field is misread. status is not among the fields read, so it stays
     * 0.
     */
    public BeeSportDataPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.valid = in.readByte() != 0;
        this.accuracy = in.readFloat();
        try {
            // DateFormat.getInstance() uses the short date-time style of the default locale, so
            // both strings must be written in that same style and locale or parsing fails.
            this.startTime = DateFormat.getInstance().parse(in.readString());
            this.endTime = DateFormat.getInstance().parse(in.readString());
        } catch (ParseException e) {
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

    }

    /**
     * Android looks up a static field named CREATOR when unparceling; it holds null until the
     * static block calls initCreator.
     */
    public static Creator<BeeSportDataPoint> CREATOR = null;

    static void initCreator() {
        CREATOR = new BeeSportDataPoint$1();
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

    native public boolean isLastPoint();

    native public boolean w();

    native public int getPace();

    native public int getKmIndex();

    native public int q();

    native public int r();

    native public int s();

    public native int t();

    public native int u();

    public native boolean isBrokenPoint();

    @Override
    native public int describeContents();

    @Override
    native public void writeToParcel(Parcel dest, int flags);

    native public float f();

    native public void e(double distance);

    native public void f(double altitude);

    native public double e();

    native public void e(int tenSecondsSectionIndex);

    native public Date g();

    native public void f(int oneHundredMeterSectionIndex);

    native public void g(int kmSectionIndex);

    native public Date h();

    native public void h(int lapIndex);

    native public double i();

    native public void i(int sequence);

    native public int j();

    native public int k();

    native public float getSpeedFromLast();

    native public double m();

    native public double n();

}
