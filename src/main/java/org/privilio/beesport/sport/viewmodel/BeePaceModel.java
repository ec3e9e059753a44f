/*
 * Turns one run's location collection into display strings and computes an average pace over its
 * feed sections. bind stores the collection, fills the five texts and notifies observers; the
 * no-argument constructor leaves both texts and collection null until bind runs. The text setters
 * change one string without notifying, and getFeedAverageText reads the stored collection on every
 * call.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Locale;

import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.viewmodel.BaseViewModel;
import org.privilio.beesport.sport.model.api.BeeRunningApiFeed;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.util.DurationFormatter;

/**
 * Holds pace texts and a bound location collection; bind fills the texts from the collection.
 */
public class BeePaceModel extends BaseViewModel {

    private String text_duration;
    private String text_distance;
    private String text_fastest;
    private String text_slowest;
    private String text_average;
    
    private BeeRunningApiLocationCollection locationCollection;
    
    static {
        fixHelper.fixfunc(new int[]{4495, 4496, 4497, 4498, 4499, 4500, 4501, 4502, 4503, 4504, 4505, 4506});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public BeePaceModel(BeeRunningApiLocationCollection data) {
        bind(data);
    }
    
    public BeePaceModel() {
        
    }
    
    public void bind(BeeRunningApiLocationCollection data) {
        // The collection is stored even when null; the texts then keep their previous values.
        locationCollection = data;
        // 轨迹带着本次跑步的汇总：用时、距离（公里）和最快、最慢、平均配速
        if (data != null) {
            text_duration = DurationFormatter.formatHms(data.getTimeSeconds());
            // Locale.CHINA fixes '.' as the decimal separator; a distance of 5234 becomes "5.23".
            text_distance = String.format(Locale.CHINA, "%.2f", data.getDistance() / 1000.0);
            text_fastest = DurationFormatter.formatMinSec(data.getBestPace());
            text_slowest = DurationFormatter.formatMinSec(data.getWorstPace());
            text_average = DurationFormatter.formatMinSec(data.getAveragePace());
            // Observers are notified once, after all five texts are set; a null binding notifies
            // nothing.
            notifyChange();
        }
    }

    public String getText_duration() {
        return text_duration;
    }

    public void setText_duration(String text_duration) {
        this.text_duration = text_duration;
    }

    public String getText_distance() {
        return text_distance;
    }

    public void setText_distance(String text_distance) {
        this.text_distance = text_distance;
    }

    public String getText_fastest() {
        return text_fastest;
    }

    public void setText_fastest(String text_fastest) {
        this.text_fastest = text_fastest;
    }

    public String getText_slowest() {
        return text_slowest;
    }

    public void setText_slowest(String text_slowest) {
        this.text_slowest = text_slowest;
    }

    public String getText_average() {
        return text_average;
    }

    public void setText_average(String text_average) {
        this.text_average = text_average;
    }
    
    /**
     * Needs a bound non-null collection, because locationCollection is dereferenced before any
     * check.
     */
    public String getFeedAverageText() {
        if (locationCollection.getFeed() == null) {
            return "";
        }
        // count only decides whether a result is produced; the pace itself uses the summed
        // distance and time, e.g. sections totalling 3000 m and 900 s give 15 minutes over 3 km, a
        // paceValue of 5.0, which StringUtil.paceFormatter formats with "'" before "''" is
        // appended.
        float count = 0;
        float distance = 0;
        float time = 0;
        for (BeeRunningApiFeed feed : locationCollection.getFeed()) {
            count += feed.getSectionValue();
            distance += feed.getSectionDistance();
            time += feed.getSectionTime();
        }
        if (count > 0) {
            time = (time / 60f);
            float paceValue = (time / (distance / 1000f));
            return StringUtil.paceFormatter(paceValue, "'") + "''";
        }
        return "";
    }
}
