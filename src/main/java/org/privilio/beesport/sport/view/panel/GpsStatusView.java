/*
 * Shows the current GPS accuracy on two views of an existing layout. The constructor looks up the
 * text and image views and registers this object with the default EventBus. Each
 * BeeAppEventAccuracyLevel event then queues two Runnables that apply the description and the
 * level on the views' thread. release() must be called when the screen goes away, or the bus keeps
 * delivering events to this object and holds on to it.
 */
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
import org.privilio.beesport.sport.constant.LocationAccuracy;

/**
 * Shows the GPS signal of the outdoor run; the nested Runnables reach the private views through
 * the static accessors.
 */
public class GpsStatusView {

    /**
     * Looked up once in the constructor; if contentView lacks either id the field stays null and
     * the first event throws when posting to it.
     */
    private TextView gpsText;
    private ImageView gpsImage;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{2605, 2606, 2607});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static TextView access$2000(GpsStatusView view) {
        return view.gpsText;
    }

    static ImageView access$2300(GpsStatusView view) {
        return view.gpsImage;
    }

    public GpsStatusView(View contentView) {
        this.gpsText = (TextView) contentView.findViewById(R.id.txt_sport_gps);
        this.gpsImage = (ImageView) contentView.findViewById(R.id.img_sport_gps);
        // Registration happens during construction, so each instance has to be paired with one
        // release() call.
        a();
    }

    // follows the location's accuracy until released
    public void a() {
        // The constructor already calls this, so calling it again without release() in between
        // makes EventBus throw, because the object is already registered.
        EventBus.getDefault().register(this);
    }

    public void release() {
        // Stops further events; a Runnable already queued by onEvent still runs afterwards.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the signal's description and its level (1 weak to 3 good) on the views' thread.
     */
    public void onEvent(BeeAppEventAccuracyLevel level) {
        // The info and level are read here, so each queued Runnable carries this event's values
        // even if a newer event arrives before it runs.
        gpsText.post(new StatusTextSetter(this, level.getLevel().getInfo()));
        // setImageLevel only changes the picture if the image's drawable reacts to levels.
        gpsImage.post(new StatusLevelSetter(this, level.getLevel().getLevel()));
    }

    /**
     * Carries one text from the event's thread to the UI thread; the view is reached through the
     * outer instance at run time.
     */
    static class StatusTextSetter implements Runnable {
        final GpsStatusView gpsStatusView;
        final String status;

        static {
            // 由fixHelper注册native方法的实现
            fixHelper.fixfunc(new int[]{6226, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        StatusTextSetter(GpsStatusView gpsStatusView, String status) {
            this.gpsStatusView = gpsStatusView;
            this.status = status;
        }

        @Override
        public void run() {
            GpsStatusView.access$2000(gpsStatusView).setText(status);
        }
    }

    /**
     * Same pattern as StatusTextSetter, but for the image level.
     */
    static class StatusLevelSetter implements Runnable {
        final GpsStatusView gpsStatusView;
        final int level;

        static {
            // 由fixHelper注册native方法的实现
            fixHelper.fixfunc(new int[]{6324, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        StatusLevelSetter(GpsStatusView gpsStatusView, int level) {
            this.gpsStatusView = gpsStatusView;
            this.level = level;
        }

        @Override
        public void run() {
            GpsStatusView.access$2300(gpsStatusView).setImageLevel(level);
        }
    }

    /**
     * Maps each LocationAccuracy ordinal to a case number. Constants not listed keep 0, which matches no
     * case and goes to the default branch.
     */
    static class AccuracySwitchMap {
        // 定位精度到switch分支的映射
        static final int[] $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel = new int[LocationAccuracy.values().length];

        static {
            try {
                // Each assignment has its own try, so a constant missing from LocationAccuracy at
                // run time only leaves its slot at 0 instead of failing class initialization.
                $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel[LocationAccuracy.highAccuracy.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                // If highAccuracy were ordinal 0 and mediumAccuracy ordinal 1, the array would
                // start 1, 2, and every other slot would stay 0.
                $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel[LocationAccuracy.mediumAccuracy.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
        }
    }
}
