/*
 * Shows the indoor-run data layout and, on each distance-adjust event, rewrites the distance text
 * in kilometres with two decimals.
 */
package org.privilio.beesport.sport.view.path;

import java.util.Locale;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventSportDistanceAdjust;

public class IndoorDataFragment extends SportDataFragment {

    @Override
    protected int getDataLayoutId() {
        return R.layout.fragment_indoor_data;
    }

    public void onEventMainThread(BeeAppEventSportDistanceAdjust event) {
        if (event != null) {
            // Dividing by 1000 gives kilometres, so an adjusted 5230 shows as "5.23".
            distanceView.setText(String.format(Locale.CHINA, "%.2f", event.getNewDistance()/1000.0));
        }
    }
}
