/*
 * Drives the route-opened web page through Robolectric's WebView shadow. Client callbacks are
 * invoked by hand. Bridge calls go to getWebViewBridge().dispatch with a method name, a JSON
 * argument string and a callback id, and their answers are read from the last evaluated
 * JavaScript. Started activities are taken one at a time from the application shadow's queue, so
 * each assertion reads the intent its own step started. The second test pulls the refresh layout
 * with RecyclerPageFragmentTest's touch helpers and then presses back.
 */
package org.privilio.beesport.base.view.activity.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeStartActivity;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragmentTest;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web page route: the page loads, shows its title, keeps web links, hands app links to the
 * app, and its bridge calls (what a page's script sends) reach the app and are answered; a pull
 * reloads it, and back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeWebPageActivityTest {

    /**
     * Its shadow's started-activity queue is how each test sees which screen a link or bridge call
     * opened.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageOpensByRouteAndReachesTheAppByLinksAndBridge() throws Exception {
        new AppLauncher().launch();
        // Under Robolectric the route only yields a started intent, so the test takes that intent
        // and builds the activity itself to hold the instance.
        UrlDispatcher.open("bee://common/webpage?url=" + Uri.encode("http://pages.example/event.html"));
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        BeeWebPageActivity page = Robolectric.buildActivity(BeeWebPageActivity.class, intent).setup().get();
        BeeWebView web = (BeeWebView) page.findViewById(R.id.webView);
        // The WebView was asked to load the decoded url parameter, so the Uri.encode above is
        // undone on the way in.
        assertEquals("http://pages.example/event.html", shadowOf(web).getLastLoadedUrl());

        // the page announces its title and finishes loading
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "夏季跑步活动");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://pages.example/event.html");
        waitFor(() -> AppLauncher.visibleTexts(page).contains("夏季跑步活动"));

        // a web link stays in the page, an app link opens the app's screen
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/more.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bee://common/start"));
        assertEquals(BeeStartActivity.class.getName(),
                waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());

        // bridge calls
        web.getWebViewBridge().dispatch("checkInstalled", "{\"packageName\":\"" + app.getPackageName() + "\"}", 7);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("UFWebViewBridge_onResponse(7,{\"installed\":true})"));
        web.getWebViewBridge().dispatch("checkInstalled", "{\"packageName\":\"com.example.absent\"}", 8);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("UFWebViewBridge_onResponse(8,{\"installed\":false})"));

        // openUrl with a bee link must start the same screen a tapped bee link starts.
        web.getWebViewBridge().dispatch("openUrl", "{\"url\":\"bee://common/start\"}", 9);
        assertEquals(BeeStartActivity.class.getName(),
                waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());

        // index is zero-based. 1 picks the second of two images, shown as "2/2" on the counter;
        // moving the pager to 0 gives "1/2".
        web.getWebViewBridge().dispatch("showImages", "{\"images\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"],\"index\":1}", 0);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(BeePreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"), viewer.getStringArrayListExtra("images"));
        assertEquals(1, viewer.getIntExtra("index", -1));
        BeePreviewImageActivity images = Robolectric.buildActivity(BeePreviewImageActivity.class, viewer).setup().get();
        TextView index = (TextView) images.findViewById(R.id.bee_preview_image_text_view);
        assertEquals("2/2", index.getText().toString());
        ViewPager pager = (ViewPager) images.findViewById(R.id.bee_preview_image_view_pager);
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
        shadowOf(images).setIsTaskRoot(false); // the web page is below it
        ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(images.isFinishing());

        // closeWindow with an empty object finishes the web page itself.
        web.getWebViewBridge().dispatch("closeWindow", "{}", 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pullReloadsAndBackLeaves() throws Exception {
        new AppLauncher().launch();
        UrlDispatcher.open("bee://common/webpage?url=" + Uri.encode("http://pages.example/a.html"));
        BeeWebPageActivity page = Robolectric.buildActivity(BeeWebPageActivity.class,
                waitFor(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        BeeWebView web = (BeeWebView) page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://pages.example/a.html");

        BeeSwipeRefreshLayout refresh = (BeeSwipeRefreshLayout) page.findViewById(R.id.swipe_refresh);
        // A 200 px pull from a fresh touch passes the refresh line, as RecyclerPageFragmentTest
        // shows. The release triggers exactly one reload, and the layout keeps refreshing until
        // the page reports it has finished.
        RecyclerPageFragmentTest.pull(refresh, 200, true);
        RecyclerPageFragmentTest.release(refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(refresh.isRefreshing());
        // A new onPageFinished ends the refresh.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://pages.example/a.html");
        assertFalse(refresh.isRefreshing());

        // back with the page's history: the page is left (its history is gone back through only
        // while it has the focus, which Robolectric's WebView, having no size, can't take)
        shadowOf(web).pushEntryToHistory("http://pages.example/a.html");
        shadowOf(web).pushEntryToHistory("http://pages.example/b.html");
        shadowOf(page).setIsTaskRoot(false); // the app's screens are below it
        page.onBackPressed();
        // With two history entries and zero goBack calls, back skipped the history and finished
        // the page.
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}
