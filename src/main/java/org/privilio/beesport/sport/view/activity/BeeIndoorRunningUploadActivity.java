/*
 * Lets the user correct the distance of a finished indoor run before going on to the feed-writing
 * page. The cached run is loaded by the file name passed in the intent, and its distance is then
 * shown in an editable row. Tapping the row opens a wheel of candidate distances around the
 * recorded one. A selection updates currentDistanceText and posts a distance-adjust event. onSave
 * either opens the feed page at once or, when the text changed, writes the new distance into the
 * run, syncs it, and fetches and syncs the stored track before opening the feed page.
 */
package org.privilio.beesport.sport.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventSportDistanceAdjust;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivityUploadingParamModel;

import rx.Subscriber;
import rx.functions.Action1;

public class BeeIndoorRunningUploadActivity extends BeeRunningDiscardActivity implements SelectorDialog.OnItemSelectListener {

    /**
     * This is the loaded run, null until the fetch delivers it; onSave changes it in place.
     */
    private BeeRunningApiActivityData activityData;

    /**
     * This is the distance text as first formatted from the run. Comparing it with
     * currentDistanceText decides whether the user changed anything.
     */
    private String originalDistanceText;
    private String currentDistanceText;

    private String fileName;
    /**
     * Set for runs under 200 metres so short distances keep metre precision; for example, 150 m
     * shows as 0.150 rather than 0.15.
     */
    private boolean useThreeDecimals;

    /**
     * The dialog is built on the first tap and then reused, so its value list stays the one built
     * then; later taps only move its selection.
     */
    private ListSelectorDialog distanceSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");

        // The cached activity loads asynchronously and errors are ignored. Until onNext arrives,
        // activityData and both distance texts stay null, and onSave treats the run as unchanged.
        ActivityCacheManager.fetchActivity(fileName).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                onActivityData((BeeRunningApiActivityData) o);
            }

            public void onActivityData(BeeRunningApiActivityData activityData) {
                BeeIndoorRunningUploadActivity.this.activityData = activityData;
                setupDistanceView(activityData);
            }
        });
    }

    public void onSave(View view) {
        // A run not loaded, an unchanged or a non-numeric distance goes straight to the feed page.
        // Only a changed decimal distance is written back and its track uploaded.
        if (originalDistanceText == null || originalDistanceText.equals(currentDistanceText) || !NumberUtil.isDecimal(currentDistanceText)) {
            UrlDispatcher.open(String.format("%s?activityId=%s&isIndoor=true", PageRouter.Page.WRITESPORTFEED.getPath(), fileName));
        } else {
            activityData.setAdjust(true);
            // Converts the kilometre text back to whole metres, truncating; for example, "2.50"
            // gives 2500.
            activityData.getPersonalResult().setDistance((int) (Double.parseDouble(currentDistanceText) * 1000));
            // Persists the adjusted run before the track is fetched; the track step later reads
            // this same metre value back from activityData.
            BeeRunningActivityUploadingParamModel.syncActivityData(activityData, fileName);

            uploadLocations();
        }
    }

    private void setupDistanceView(BeeRunningApiActivityData activityData) {
        View distanceEditView = findViewById(R.id.sport_edit_diatance);
        distanceEditView.setVisibility(View.VISIBLE);
        if (activityData.getPersonalResult().getDistance() < 200) useThreeDecimals = true;
        originalDistanceText = formatDistance(activityData.getPersonalResult().getDistance());
        currentDistanceText = originalDistanceText;
        RxView.clicks(distanceEditView).subscribe(new Action1() {
            @Override
            public void call(Object arg0) {
                onClick((Void) arg0);
            }

            public void onClick(Void view) {
                showDistanceSelector(activityData);
            }
        });
    }

    private void showDistanceSelector(BeeRunningApiActivityData activityData) {
        List<String> distanceValues = new ArrayList<>();
        // Sets the candidate step to 0.15 m per step, truncated to whole metres; 1000 steps gives
        // a 150 m step.
        int strideLength = (int) (0.05 * 3 * activityData.getPersonalResult().getSteps());
        // Builds three larger candidates, largest first, so the wheel runs from high to low. With
        // 2000 m and a 150 m step these are 2.45, 2.30 and 2.15.
        for (int i = 3; i > 0; i--) {
            int positiveDistance = activityData.getPersonalResult().getDistance() + strideLength * i;
            if (positiveDistance > 0) distanceValues.add(formatDistance(positiveDistance));
        }
        // The current text sits in the middle even after the user has changed it, while the
        // offsets stay relative to the recorded distance.
        distanceValues.add(currentDistanceText);
        // Builds three smaller candidates and drops any that are not positive. For example, 200 m
        // with a 150 m step keeps only 0.05, so a short run has fewer entries below the middle.
        for (int i = 1; i <= 3; i++) {
            int negativeDistance = activityData.getPersonalResult().getDistance() - strideLength * i;
            if (negativeDistance > 0) distanceValues.add(formatDistance(negativeDistance));
        }

        TextView distanceResultView = (TextView) findViewById(R.id.sport_edit_diatance_result);

        if (distanceSelector == null) {
            distanceSelector = new ListSelectorDialog("距离(公里)",
                    distanceResultView, this, R.layout.dialog_selector_custom_layout, R.id.bee_selector_wheelview, distanceValues, this, SelectorType.indoorDistanceSelector);
        }

        // Points the wheel at the current text so that reopening starts on the last choice.
        distanceSelector.setSelectedText(currentDistanceText);
        distanceSelector.show();
    }

    @Override
    public void onItemSelected(SelectorType selectorType, String text) {
        // Blank text, other selector types and re-selection of the current value are all ignored,
        // so the event is posted only for a real change to the distance.
        if (StringUtil.isBlank(text)) return;
        if (selectorType == SelectorType.indoorDistanceSelector && !text.equals(currentDistanceText)) {
            currentDistanceText = text;
            // The event carries whole metres; for example, "2.50" gives 2500.
            EventBus.getDefault().post(new BeeAppEventSportDistanceAdjust((int) (Double.parseDouble(currentDistanceText) * 1000)));
        }
    }

    /**
     * Converts metres to kilometre text. Locale.CHINA keeps a dot as the decimal separator, which
     * Double.parseDouble in onItemSelected and onSave reads back; 2450 gives "2.45".
     */
    private String formatDistance(int distanceInMeters) {
        String format = useThreeDecimals ? "%.3f" : "%.2f";
        return String.format(Locale.CHINA, format, 1.0 * distanceInMeters / 1000);
    }

    private void uploadLocations() {
        // An error or an empty track shows the invalid-data toast and leaves the page open. The
        // feed page opens only after a non-empty track has been written.
        ActivityCacheManager.fetchTrack(fileName).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                collectionValid(false);
            }

            @Override
            public void onNext(Object s) {
                onLocations((BeeRunningApiLocationCollection) s);
            }

            public void onLocations(BeeRunningApiLocationCollection locations) {
                if (locations == null || CollectionUtil.isEmpty(locations.getPoints())) {
                    collectionValid(false);
                } else {
                    BeeIndoorRunningUploadActivity.this.uploadLocations(fileName, locations);
                }
            }
        });
    }

    /**
     * Stores the track with the adjusted distance under the run's file name, then goes on to the
     * feed page like an unchanged run.
     */
    private void uploadLocations(String fileName, BeeRunningApiLocationCollection locations) {
        // Copies the metres set in onSave onto the track so that the run and its track agree.
        locations.setDistance(activityData.getPersonalResult().getDistance());
        BeeRunningActivityUploadingParamModel.syncLocations(locations, fileName);
        UrlDispatcher.open(String.format("%s?activityId=%s&isIndoor=true", PageRouter.Page.WRITESPORTFEED.getPath(), fileName));
    }

    /**
     * A run without track points cannot be saved with a new distance; the page stays open.
     */
    private void collectionValid(boolean valid) {
        if (!valid) {
            Toast.makeText(this, "跑步数据无效，无法修改距离", Toast.LENGTH_SHORT).show();
        }
    }
}
