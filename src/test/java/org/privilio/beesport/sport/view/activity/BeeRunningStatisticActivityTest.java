/*
 * Exercises the page of an uploaded run. Every test records 2500 m in 850 s, uploads it through
 * TestRuns.upload and gets the id the backend gave it, and uploadedRunPage opens the page by that
 * id through the URL dispatcher. One test reaches the page from the month list after deleting the
 * run's local directory, so everything shown comes from the backend, and checks the route, the
 * kilometre paces, the chart and the figures. Another test shares the route picture to a platform,
 * and the last checks that feedback carries the run's id and that a deleted run is gone from the
 * backend.
 */
package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps.MapView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.DirUtil;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.ui.chart.BeeChartView;
import org.privilio.beesport.my.view.activity.BeeMyFeedBackActivity;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.req.BeeRunningGetActivityParamModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeRunningStatisticActivityTest {

    @Test
    public void uploadedRunIsListedAndShownWithItsSections() throws Exception {
        uploadRun();

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: January is month=1 in the link.
        UrlDispatcher.open(String.format("%s?year=%d&month=%d", PageRouter.Page.MONTHLIST.getPath(), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
        final Activity month = TestRuns.next();
        // The row shows the distance with its unit, "2.50km", and the duration 00:14:10, which is
        // 850 s.
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(month).contains("2.50km"));
        assertTrue(AppLauncher.visibleTexts(month).contains("00:14:10"));

        // tapping the run opens its page, shown as on another phone: nothing of the run is kept
        // here, all comes from the backend
        ((RecyclerView) month.findViewById(R.id.bee_month_recycleview)).getChildAt(0).performClick();
        // The row's click is read as a started intent instead of being followed, so the run's
        // directory can be removed before the page is built from that intent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The directory is keyed by the activityId extra, and deleting it leaves nothing local
        // about this run.
        FileUtils.deleteDirectory(new File(DirUtil.getUserSubDir(open.getStringExtra("activityId"))));
        final BeeRunningStatisticActivity page = Robolectric.buildActivity(BeeRunningStatisticActivity.class, open).setup().get();
        final MapView map = TestUsers.waitFor(() -> (MapView) page.findViewById(R.id.amap));
        TestUsers.waitFor(() -> map.getMap().getPolylines().size());
        // a point each second
        assertEquals(850, map.getMap().getPolylines().get(0).getPoints().size());
        assertTrue(AppLauncher.visibleTexts(page).containsAll(List.of("2.50", "00:14:10")));

        // the details: the pace of each kilometre (340 s, the first one's first second goes no
        // way), the last one scaled from its 500 m
        page.onDetail(null);
        final RecyclerView rows = TestUsers.waitFor(() -> (RecyclerView) page.findViewById(R.id.recycler_detail));
        TestUsers.waitFor(() -> rows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            TextView pace = (TextView) rows.getChildAt(i).findViewById(R.id.text_ry_match);
            // 05'41'' is 341 s for the first kilometre, and 05'38'' is twice the last 500 m's 169
            // s, since 341 + 340 + 169 = 850 s.
            assertEquals(List.of("05'41''", "05'40''", "05'38''").get(i), pace.getText().toString());
        }
        // The pace chart holds only the two full kilometres, 341 s and 340 s, compared exactly
        // with delta 0.
        assertArrayEquals(new float[]{341, 340}, ((BeeChartView) page.findViewById(R.id.chart_match)).charModel.values, 0);

        // the figures: steps (none counted outdoors here), average pace, calories, speed
        page.onData(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Speed is 2.5 km over 850/3600 h, about 10.59, which shows as "10.6".
        assertTrue(AppLauncher.visibleTexts(page).containsAll(List.of("0", "05'39''", "181", "10.6")));
    }

    @Test
    public void sharingARunHandsThePictureOfItsRouteToTheChosenPlatform() throws Exception {
        BeeRunningStatisticActivity page = uploadedRunPage();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager before the share page opens,
        // so the page finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        page.findViewById(R.id.toolbar_right_action).performClick();
        // The toolbar opens a menu dialog, and its "分享" entry opens the share page.
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").performClick();
        Activity share = TestRuns.next();
        assertEquals(BeeShareActivity.class, share.getClass());
        ((View) TestRuns.withText(share.getWindow().getDecorView(), "微信好友").getParent()).performClick();

        List<Platform.ShareParams> shared = ShareSDK.getPlatform("Wechat").getShared();
        // The last params handed to the platform come from this share, and their imagePath names
        // the picture file.
        Bitmap picture = BitmapFactory.decodeFile((String) shared.get(shared.size() - 1).toMap().get("imagePath"));
        // 360 px wide matches the 360dp screen at mdpi, where one dp is one pixel, and a height
        // above 360 means the picture is taller than the screen is wide.
        assertEquals(360, picture.getWidth());
        assertTrue(picture.getHeight() > 360);
    }

    @Test
    public void aRunsFeedbackNamesItAndADeletedRunIsGoneFromTheBackend() throws Exception {
        final BeeRunningStatisticActivity page = uploadedRunPage();

        // the feedback about it names the run and asks about its data
        page.findViewById(R.id.toolbar_right_action).performClick();
        // "反馈" opens the feedback page for this run.
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "反馈").performClick();
        Activity feedback = TestRuns.next();
        assertEquals(BeeMyFeedBackActivity.class, feedback.getClass());
        assertEquals(page.getIntent().getStringExtra("activityId"), feedback.getIntent().getStringExtra("activityId"));
        // The second question, about the run's data, is already ticked.
        assertTrue(((CheckBox) feedback.findViewById(R.id.feedback_q2_icon)).isChecked());

        // the toolbar takes one tap in half a second
        Thread.sleep(600);
        // The 600 ms already waited is past that half second, so this tap opens the menu again.
        page.findViewById(R.id.toolbar_right_action).performClick();
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // "删除" asks for confirmation, and "确定" gives it.
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestUsers.waitFor(() -> page.isFinishing());

        TestSubscriber<BeeRunningApiActivityData> asked = new TestSubscriber<>();
        ApiClient.getInstance().request(ApiEndpoints.runningEndpoint, new BeeRunningGetActivityParamModel(
                Long.parseLong(page.getIntent().getStringExtra("activityId")))).subscribe(asked);
        // Blocks until the request ends; a deleted run comes back as an error whose message
        // contains "不存在".
        asked.awaitTerminalEvent();
        assertTrue(asked.getOnErrorEvents().get(0).getMessage().contains("不存在"));
    }

    /** An uploaded run's page, opened as the publish page opens it after the upload. */
    private static BeeRunningStatisticActivity uploadedRunPage() throws Exception {
        UrlDispatcher.open(String.format("%s?activityId=%d", PageRouter.Page.ACTIVITY.getPath(), uploadRun()));
        final BeeRunningStatisticActivity page = (BeeRunningStatisticActivity) TestRuns.next();
        final MapView map = TestUsers.waitFor(() -> (MapView) page.findViewById(R.id.amap));
        // Waiting for the single polyline and "2.50" means the run's data has loaded before any
        // test acts on the page.
        TestUsers.waitFor(() -> map.getMap().getPolylines().size() == 1 && AppLauncher.visibleTexts(page).contains("2.50"));
        return page;
    }

    /**
     * A user's run of 2.5 km in 14'10'' (see TestRuns), uploaded through the app's uploader as the
     * publish page starts it; returns the id the backend gave it.
     */
    private static long uploadRun() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        // recordRun returns the run's file name, and upload sends that file and returns the
        // backend's id.
        return TestRuns.upload(TestRuns.recordRun(2500, 850));
    }
}
