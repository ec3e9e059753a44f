package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.sport.TestRuns;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeOutdoorRunningUploadActivityTest {

    @Test
    public void finishedRunIsShownAndUploaded() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        long uid = TestUsers.login();
        String name = TestRuns.recordRun(2500, 850);

        // what BaseRunningActivity.finishRunning opens when the run ends
        UrlDispatcher.open(String.format("%s?%s=%s&isIndoor=%s", PageRouter.Page.RUNNINGUPLOAD.getPath(), "fileName", name, false));
        final Activity page = TestRuns.next();
        assertEquals(BeeOutdoorRunningUploadActivity.class, page.getClass());
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).contains("2.50"));
        assertTrue(AppLauncher.visibleTexts(page).contains("00:14:10"));
        MapView map = (MapView) page.findViewById(R.id.amap);
        assertEquals(1, map.getMap().getPolylines().size());
        System.out.println("MARKERS " + map.getMap().getMarkers().size());

        ((BeeOutdoorRunningUploadActivity) page).onSave(null);
        Activity publish = TestRuns.next();
        System.out.println("PUBLISH " + publish + AppLauncher.visibleTexts(publish));
        publish.getWindow().getDecorView().requestLayout();
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("FRAGS " + publish.getFragmentManager().getFragments());
        publish.findViewById(R.id.toolbar_right_action).performClick();
        Thread.sleep(3000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("AFTER " + publish.isFinishing() + " " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
