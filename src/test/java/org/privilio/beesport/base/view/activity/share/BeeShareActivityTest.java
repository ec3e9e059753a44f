package org.privilio.beesport.base.view.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeEventShareFinish;
import org.privilio.beesport.base.event.BeeEventShareStart;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing an article page: the page has no share message of its own, so the share screen asks
 * the server for one and shares it to the installed client the user taps. A picture (as the QR
 * code page hands it over) is shared as one, the share's start and end told; with no picture
 * there is nothing to share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeShareActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void articleSharesTheServersMessageToTheTappedClient() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        new AppLauncher().launch();
        TestUsers.login();

        UrlDispatcher.open("bee://common/webpage?aid=12&url=" + Uri.encode("http://pages.example/article/12.html"));
        BeeWebPageActivity page = Robolectric.buildActivity(BeeWebPageActivity.class,
                waitFor(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        BeeWebView web = (BeeWebView) page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://pages.example/article/12.html");
        page.findViewById(R.id.toolbar_right_action).performClick();
        // the page's script has no getShareModel()
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BeeShareActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getSerializableExtra(BeeShareClassifyParamsModel.class.getName()) != null);

        BeeShareActivity share = Robolectric.buildActivity(BeeShareActivity.class, intent).setup().get();
        GridView grid = (GridView) share.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount()); // WeChat friends and moments only
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        int before = platform.getShared().size();
        ViewGroup friends = (ViewGroup) grid.getChildAt(0);
        assertEquals("微信好友", ((TextView) friends.findViewById(R.id.textTitle)).getText().toString());
        friends.findViewById(R.id.shareItemLayout).performClick();

        waitFor(() -> platform.getShared().size() > before);
        Map<String, Object> shared = platform.getShared().get(before).toMap();
        assertTrue(String.valueOf(shared.get("url")).startsWith(System.getProperty("beesport.api.url") + "/share/"));
        assertEquals(Platform.SHARE_WEBPAGE, shared.get("shareType"));
    }

    /** What the share screens tell the app. */
    public static class ShareEvents {
        final List<Object> events = new ArrayList<>();

        public void onEvent(BeeEventShareStart start) {
            events.add(start);
        }

        public void onEvent(BeeEventShareFinish finish) {
            events.add(finish);
        }
    }

    @Test
    public void onePictureIsSharedWithTheStartAndEndToldAndNoPictureIsNothingToShare() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        TestUsers.startApp();
        ShareEvents listener = new ShareEvents();
        List<Object> events = listener.events;
        EventBus.getDefault().register(listener);
        try {
            // what the QR code page hands over: its picture, saved as a file
            File picture = File.createTempFile("qrcode", ".png");
            BeeShareActivity share = Robolectric.buildActivity(BeeShareActivity.class, new Intent(app, BeeShareActivity.class)
                    .putExtra("isShareSinglePic", true).putExtra("singleImgPath", picture.getPath())).setup().get();
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            int before = platform.getShared().size();
            ((GridView) share.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.shareItemLayout).performClick();
            waitFor(() -> platform.getShared().size() > before);
            Map<String, Object> shared = platform.getShared().get(before).toMap();
            assertEquals(Platform.SHARE_IMAGE, shared.get("shareType"));
            assertEquals(picture.getPath(), shared.get("imagePath"));
            waitFor(() -> events.size() == 2);
            assertTrue(events.get(0) instanceof BeeEventShareStart);
            assertTrue(new Gson().toJson(events.get(1)).contains("\"resultCode\":0"));

            // a picture that could not be saved
            BeeShareActivity empty = Robolectric.buildActivity(BeeShareActivity.class,
                    new Intent(app, BeeShareActivity.class).putExtra("isShareSinglePic", true)).setup().get();
            ((GridView) empty.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.shareItemLayout).performClick();
            assertEquals("分享数据为空", ShadowToast.getTextOfLatestToast());
            assertEquals(before + 1, platform.getShared().size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
