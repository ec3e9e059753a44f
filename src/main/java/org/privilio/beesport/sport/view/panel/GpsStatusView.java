package org.privilio.beesport.sport.view.panel;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventAccuracyLevel;

/**
 * Shows the GPS signal of the outdoor run; the nested Runnables reach the private views through
 * the static accessors.
 */
public class GpsStatusView {

    private TextView gpsText;
    private ImageView gpsImage;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{2605, 2606, 2607});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Gives nested classes read access to the private text view.
     */
    static TextView access$2000(GpsStatusView view) {
        return view.gpsText;
    }

    static ImageView access$2300(GpsStatusView view) {
        return view.gpsImage;
    }

    /**
     * contentView must contain both the GPS text and image views; a() runs only after both fields
     * are set.
     */
    public GpsStatusView(View contentView) {
        this.gpsText = (TextView) contentView.findViewById(R.id.txt_sport_gps);
        this.gpsImage = (ImageView) contentView.findViewById(R.id.img_sport_gps);
        a();
    }

    // follows the location's accuracy until released
    public void a() {
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the signal's description and its level (1 weak to 3 good) on the views' thread.
     */
    public void onEvent(BeeAppEventAccuracyLevel level) {
        gpsText.post(new GpsStatusView$1(this, level.getLevel().getInfo()));
        gpsImage.post(new GpsStatusView$2(this, level.getLevel().getLevel()));
    }
}
