/*
 * One test grants the location permissions, enables the GPS provider and simulates a fix on the
 * location manager of the React host's application, then asks the module for the user's location.
 * The callback's arguments are read as the error first and then the position, and the fix's
 * coordinates and accuracy are checked.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LocationService.getUserLocation answers JavaScript's callback with the device's position
 * (error first: null, then the map).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactLocationServiceTest {

    @Test
    public void answersWithThePositionOrTheError() throws Exception {
        new AppLauncher().launch();
        ReactLocationService location = ReactModules.module(ReactLocationService.class);
        // the device of the app the React host was built with (once per process: in a test run,
        // the app of the first test that started it)
        Application app = (Application) ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext().getApplicationContext();

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(8.6f);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix simulated before the call, so a position exists when
        // the module asks for one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        ReactModules.Answer found = new ReactModules.Answer();
        location.getUserLocation(found);
        // The answer comes later, so the test waits for it to settle before reading args.
        waitFor(() -> found.settled);
        assertNull(found.args[0]);
        ReadableMap position = (ReadableMap) found.args[1];
        // A tolerance of 1e-6 degrees allows for the round trip through the bridge's double
        // values.
        assertEquals(30.2741, position.getDouble("latitude"), 1e-6);
        assertEquals(120.1551, position.getDouble("longitude"), 1e-6);
        // An accuracy of 8.6 comes back as 8 through getInt, so the fraction is dropped on the
        // way.
        assertEquals(8, position.getInt("accuracy"));
    }
}
