package org.privilio.beesport.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.sport.constant.BeeSportActivityType;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiKmData;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;
import org.privilio.beesport.sport.model.api.BeeRunningApiPersonalData;
import org.privilio.beesport.sport.model.api.BeeRunningApiStatisticsData;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of the pages of past runs: a finished run saved as the running core saves it when
 * the run ends (what BaseRunningActivity.finishRunning hands on by its name), and the screens the
 * app then asks for, started as the system would.
 */
public final class TestRuns {

    private TestRuns() {
    }

    /**
     * Saves a finished outdoor run of the user that ended a minute ago: a straight track north
     * with a point every 100 m, a km mark at each kilometre, and one 100 m section each, whose
     * times are 30 to 39 s by turns (345 s a kilometre). Returns the name the run is saved under.
     */
    public static String saveRun(long uid, int distance, int seconds) throws Exception {
        double start = System.currentTimeMillis() / 1000 - seconds - 60;
        BeeRunningApiActivityData data = new BeeRunningApiActivityData();
        data.setStartTime(start);
        data.setFinishTime(start + seconds);
        data.setType(BeeSportActivityType.BeeRunningActivityType_Trainning);
        BeeRunningApiPersonalData personal = new BeeRunningApiPersonalData();
        personal.setUserId(uid);
        personal.setDistance(distance);
        personal.setTimeSeconds(seconds);
        personal.setStartTime(start);
        personal.setFinishTime(start + seconds);
        personal.setAveragePace(seconds * 1000 / distance);
        personal.setSteps(distance * 3 / 2);
        personal.setCalorie(distance / 16);
        data.setPersonalResult(personal);
        // the runner's own kilometres, the one entry of the section result
        BeeRunningApiStatisticsData own = new BeeRunningApiStatisticsData();
        own.setUserId(uid);
        own.setIsOwnResult(true);
        List<BeeRunningApiKmData> kms = new ArrayList<>();
        int kmRun = 0;
        for (int km = 0; km < distance / 1000; km++) {
            BeeRunningApiKmData kmData = new BeeRunningApiKmData();
            kmData.setIndex(km);
            kmData.setDistance(1000);
            kmData.setTimeSeconds(345);
            kmData.setAccumulativeSeconds(kmRun += 345);
            kmData.setIsFinished(true);
            kms.add(kmData);
        }
        own.setKmDataArrays(kms);
        data.setSectionResult(new ArrayList<>(List.of(own)));

        BeeRunningApiLocationCollection track = new BeeRunningApiLocationCollection();
        track.setStartTime(start);
        track.setDistance(distance);
        track.setTimeSeconds(seconds);
        track.setAveragePace(personal.getAveragePace());
        List<BeeRunningApiLocationPoint> points = new ArrayList<>();
        for (int i = 0; i <= distance / 100; i++) {
            BeeRunningApiLocationPoint point = new BeeRunningApiLocationPoint();
            point.setLatitude(30.0 + i * 0.0009);
            point.setLongitude(120.0);
            point.setPace(300 + i % 5 * 10);
            point.setIsFirstPoint(i == 0);
            point.setKmIndex(i > 0 && i % 10 == 0 ? i / 10 : -1);
            points.add(point);
        }
        track.setPoints(points);

        BeeRunningApiActivityAnalyseData analysis = new BeeRunningApiActivityAnalyseData();
        List<BeeRunningOneHundredMeterSection> sections = new ArrayList<>();
        double run = 0;
        for (int i = 0; i < distance / 100; i++) {
            BeeRunningOneHundredMeterSection section = new BeeRunningOneHundredMeterSection();
            section.setIndex(i);
            section.setTimeIntervals(30 + i % 10);
            section.setActualDistance(100);
            section.setAccumulativeSeconds(run += 30 + i % 10);
            section.setIsFinished(true);
            sections.add(section);
        }
        analysis.setMyAHundredSections(sections);

        BeeRunningActivitySerializeModel model = new BeeRunningActivitySerializeModel();
        model.setActivityData(data);
        model.setLocations(track);
        model.setAnalyseData(analysis);
        model.setSource("app");
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        String name = uploader.saveActivity(model);
        // the analysis is written on an io thread
        TestUsers.waitFor(() -> uploader.readAnalysisData(name) != null);
        return name;
    }

    /** The shown view under root whose text is the given one (a button, a row of a menu), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the screen the app asks for (routes are resolved on an Rx thread) and starts it,
     * and the app's screens that one asks for at once; returns the last.
     */
    public static Activity next() throws Exception {
        Activity top = null;
        Intent intent = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent.getComponent() == null) {
                continue; // a system screen, such as the permission request
            }
            top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return top;
    }
}
