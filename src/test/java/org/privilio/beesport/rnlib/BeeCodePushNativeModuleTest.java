package org.privilio.beesport.rnlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;

import com.facebook.react.bridge.WritableNativeMap;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactModules;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CodePush: a bundle that the app's CDN doesn't serve is fetched from CodePush's server and put in
 * the CDN's storage under its path; as the stand-in's storage doesn't serve it at the CDN's
 * address, the library downloads the update from CodePush's server, which the CodePush stand-in
 * refuses, and JavaScript is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeCodePushNativeModuleTest {

    @Test
    public void bundleIsPutOnTheCdnAndTheRefusedDownloadReported() throws Exception {
        TestUsers.startApp();
        byte[] bundle = ("__d(function(){}) " + System.nanoTime()).getBytes("UTF-8");
        String path = "bundles/v" + System.nanoTime();
        HttpServer codePushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        codePushServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bundle.length);
            exchange.getResponseBody().write(bundle);
            exchange.close();
        });
        codePushServer.start();
        ReactModules.Answer downloaded = new ReactModules.Answer();
        try {
            WritableNativeMap update = new WritableNativeMap();
            update.putString("downloadUrl", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + codePushServer.getAddress().getPort() + "/" + path);
            ReactComponentManager.getInstance().getNativeModule(BeeCodePushNativeModule.class).downloadUpdate(update, false, downloaded);
            waitFor(() -> downloaded.settled);
        } finally {
            codePushServer.stop(0);
        }
        assertEquals("CodePush", downloaded.code);
        assertArrayEquals(bundle, BackendStandIn.start().stored(path).get(path));
    }
}
