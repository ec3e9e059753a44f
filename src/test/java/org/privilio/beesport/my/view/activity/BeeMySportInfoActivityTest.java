package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's sport info: records and the month's totals from the backend; the month opens its
 * list, which holds the runs uploaded and the one only on the phone; a run deleted there is gone
 * from the list and the totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeMySportInfoActivityTest {

    @Test
    public void theMonthsRunsAreListedAndADeletedOneIsGone() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        TestRuns.upload(TestRuns.recordRun(2500, 850));
        TestRuns.recordRun(1200, 400);

        UrlDispatcher.open(PageRouter.Page.SPORTINFO.getPath());
        final Activity info = TestRuns.next();
        // the records the backend keeps (the uploaded run), the month's totals with the run only
        // on the phone, on one day
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(info).containsAll(List.of("累计距离", "2.5", "累计次数", "1")));
        TestUsers.waitFor(() -> "本月总距离3.7公里".equals(text(info, R.id.bee_my_diary_distance)));
        assertEquals("本月运动1天", text(info, R.id.bee_my_diary_days));

        // the month's list holds both, the one only on the phone marked
        info.findViewById(R.id.list_chart_button).performClick();
        final Activity month = TestRuns.next();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(month).containsAll(List.of("3.70公里", "2次", "1.20km", "2.50km")));
        RecyclerView rows = (RecyclerView) month.findViewById(R.id.bee_month_recycleview);
        View local = row(rows, "1.20km");
        ImageView mark = (ImageView) local.findViewById(R.id.bee_month_activity_list_alert_icon);
        assertEquals(R.mipmap.bee_icon_activity_local, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // its page reads it from the phone
        local.performClick();
        final Activity page = TestRuns.next();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).contains("1.20"));

        // the uploaded run deleted from the list is gone from it and from the records
        row(rows, "2.50km").performLongClick();
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        TestUsers.waitFor(() -> !AppLauncher.visibleTexts(month).contains("2.50km"));
        UrlDispatcher.open(PageRouter.Page.SPORTINFO.getPath());
        final Activity again = TestRuns.next();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(again).containsAll(List.of("累计距离", "0.0")));

        // a month with no runs
        again.findViewById(R.id.bee_my_list_toolbar_previous_layout).performClick();
        TestUsers.waitFor(() -> "本月总距离0.0公里".equals(text(again, R.id.bee_my_diary_distance)));
        assertEquals("本月运动0天", text(again, R.id.bee_my_diary_days));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestRuns.withText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}

