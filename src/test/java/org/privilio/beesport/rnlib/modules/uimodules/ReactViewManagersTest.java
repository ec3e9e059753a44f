/*
 * Starts the app, takes its current React context as a ReactApplicationContext and wraps it with
 * the current activity in a ThemedReactContext, the context that createView is given. Each manager
 * comes from the app package's createViewManagers list through manager, which throws an
 * AssertionError naming the class if no manager matches. The web view is checked through its
 * Robolectric shadow and the receiveEvent calls recorded on the React context, the refresh layout
 * through a command followed by a timed idle, and the QR view by decoding its drawn bitmap with
 * ZXing.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.view.ui.qrcode.view.BeeQRCodeView;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.modules.BeeReactPackage;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactModules;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
/**
 * The views React pages lay out, made by the app's view managers: the web view loads its source
 * and hands the page's title and calls to JavaScript; the refresh layout ends its refresh when
 * JavaScript says so; the QR view draws its content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactViewManagersTest {

    @Test
    public void viewsFollowTheirProps() throws Exception {
        TestUsers.startApp();
        ReactApplicationContext context = (ReactApplicationContext) ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        ThemedReactContext themed = new ThemedReactContext(context, context.getCurrentActivity());
        SwipeWebView web = manager(context, BeeReactWebViewManager.class).createView(themed);
        // 41 serves as the view tag: lastJsCall below matches receiveEvent calls that have 41 as
        // their first argument.
        web.setId(41);
        WritableNativeMap source = new WritableNativeMap();
        source.putString("uri", "http://pages.example/race.html");
        manager(context, BeeReactWebViewManager.class).setSource(web, source);
        BeeWebView page = web.getWebView();
        assertEquals("http://pages.example/race.html", shadowOf(page).getLastLoadedUrl());
        // The chrome client is called directly, as the WebView would on a page title; the event
        // map sits in args[2] of receiveEvent.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "城市马拉松报名");
        assertEquals("城市马拉松报名", ((ReadableMap) ReactModules.lastJsCall("receiveEvent", 41)[2]).getString("title"));
        // The third argument comes back as callbackId in the event, 9 here; the JSON string is not
        // checked.
        web.getWebViewBridge().dispatch("pickDistance", "{\"max\":42}", 9);
        ReadableMap call = (ReadableMap) ReactModules.lastJsCall("receiveEvent", 41)[2];
        assertEquals("pickDistance", call.getString("type"));
        assertEquals(9, call.getInt("callbackId"));

        BeeReactSwipeRefreshLayoutManager refreshes = manager(context, BeeReactSwipeRefreshLayoutManager.class);
        RefreshContainer refresh = refreshes.createView(themed);
        // laid out in the home's React page, as the UI manager would
        ReactModules.rootView(context.getCurrentActivity().getWindow().getDecorView()).addView(refresh);
        refresh.setRefreshing(true);
        // The layout is set refreshing first, so that the assert after command 1 with no arguments
        // shows a change.
        refreshes.receiveCommand(refresh, 1, null);
        // Advances the clock by 500 ms while idling, so delayed posts run before the check as well
        // as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(refresh.isRefreshing());

        BeeQRCodeView qr = manager(context, BeeQRCodeViewManager.class).createView(themed);
        manager(context, BeeQRCodeViewManager.class).setContent(qr, "bee://group/home?groupId=42");
        Bitmap drawn = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // RGBLuminanceSource reads the ARGB ints row by row, width times height, the layout that
        // getPixels fills with a stride equal to the width.
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertEquals("bee://group/home?groupId=42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels)))).getText());
    }

    /** The view manager of that class, as the app's package makes it. */
    private static <T extends ViewManager> T manager(ReactApplicationContext context, Class<T> type) {
        // The manager list is built anew on each call, and the first manager of the given type is
        // returned.
        for (ViewManager manager : new BeeReactPackage().createViewManagers(context)) {
            if (type.isInstance(manager)) {
                return type.cast(manager);
            }
        }
        throw new AssertionError(type);
    }
}
