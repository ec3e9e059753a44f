package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

class BeeRealTimeTrailActivity$2 implements SmoothMoveMarker.MoveListener {
    final BeeRealTimeTrailActivity activity;

    static {
        fixHelper.fixfunc(new int[]{4910, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRealTimeTrailActivity$2 (BeeRealTimeTrailActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds a strong reference to the activity, so whatever keeps this listener also keeps the
     * activity alive. Once the marker is at the end of the trail, the page shows the way run.
     */
    @Override
    public void move (double distance) {
        if (distance == 0) {
            activity.runOnUiThread(new BeeRealTimeTrailActivity$2$1(this));
        }
    }
}
