package org.privilio.beesport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (mvn -Prun test): a user taps the app's icon, gets the guide (first launch),
 * closes the app, taps the icon again and gets the home screen (later launch); given a link
 * (-Dlink=bee://...), the user then taps it outside the app. Each screen's class, title and visible
 * texts are printed, and a screenshot is saved where native graphics exist.
 * Not matched by surefire's default includes, so the test run leaves it out; the tests use
 * launch() and close() to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void firstThenLaterLaunch() throws Exception {
        show("first launch", launch());
        close();
        show("later launch", launch());
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            System.out.println("== link: " + link);
            show("link launch", open(link));
        }
    }

    /**
     * Starts the manifest's launcher from the package manager's launch intent, then starts each
     * screen that the app asks for, as the system would, until the launcher has led somewhere and
     * nothing more is asked for. Returns the screen on top.
     */
    public Activity launch() throws InterruptedException {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), true, null);
    }

    /**
     * A link tapped outside the app: the system starts the screen whose intent filter takes it
     * (the launcher) with the link, then each screen the app asks for. Returns the screen on top:
     * the link's page (waited for, as the link is dispatched on an Rx thread), or the screen below
     * when the link leads to no page (no route).
     */
    public Activity open(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Uri uri = view.getData();
        PageRouter.Route route = PageRouter.Route.find(uri.getScheme(), uri.getHost(), uri.getPath());
        // the screen the user is on, asked for again late by an earlier step, is passed over
        String below = screens.isEmpty() || route == null || screens.get(screens.size() - 1).get().getClass() == route.getActivityClass()
                ? null : screens.get(screens.size() - 1).get().getClass().getName();
        return launch(view, route != null, below);
    }

    private Activity launch(Intent next, boolean leadsSomewhere, String passOver) throws InterruptedException {
        // The app talks to the backend stand-in on this machine (beesport.api.url).
        org.privilio.beesport.backend.BackendStandIn.start();
        // An installed app is signed (the app hashes its signature into the device info);
        // Robolectric's package has none until given one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("beesport".getBytes())};
        String launcher = next.getComponent().getClassName();
        Activity top = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            if (next != null && next.getComponent() != null && !next.getComponent().getClassName().equals(passOver)) {
                top = start(next);
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                if (!top.getClass().getName().equals(launcher)) {
                    return top;
                }
                if (!leadsSomewhere && top.isFinishing() && screens.size() > 1) {
                    // the launcher closed and opened nothing: the screen below comes back
                    screens.remove(screens.size() - 1).pause().stop().destroy();
                    return screens.get(screens.size() - 1).restart().resume().get();
                }
                Thread.sleep(20); // the launcher's timers and links run on Rx threads
            }
        }
        throw new AssertionError("the launcher led nowhere: " + top);
    }

    /**
     * Starts each screen the app has asked for since (a route opened, a button tapped; routes are
     * dispatched on an Rx thread), as the system would, until nothing more is asked for within
     * 300 ms; returns the screen on top.
     */
    public Activity follow() throws InterruptedException {
        Activity top = null;
        long deadline = System.currentTimeMillis() + 10000;
        long quietUntil = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(deadline, quietUntil)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = start(next);
                quietUntil = System.currentTimeMillis() + 300;
            } else if (next == null) {
                Thread.sleep(20);
            }
        }
        if (top == null) {
            throw new AssertionError("no screen was opened");
        }
        return top;
    }

    /**
     * The user leaves the app (the home button) and comes back to it: the top screen stops and
     * starts again; returns the screen the app then opens on top of it.
     */
    public Activity leaveAndReturn() throws InterruptedException {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        top.restart().resume();
        return follow();
    }

    /** The user swipes the app away: every screen is paused, stopped and destroyed. */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity start(Intent intent) {
        // As on a device: the screen below pauses, the new one comes up, then the one below stops
        // (and is destroyed if it finished itself).
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        screens.add(controller);
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                screens.remove(below);
            }
        }
        return controller.get();
    }

    /** The texts a user sees: shown TextViews with text, inside the window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void show(String what, Activity activity) throws Exception {
        System.out.println("== " + what + ": " + activity.getClass().getName() + " title=\"" + activity.getTitle() + "\"");
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                System.out.println("   fragment: " + fragment.getClass().getName() + " (" + fragment.getTag() + ")");
            }
        }
        for (String text : visibleTexts(activity)) {
            System.out.println("   text: " + text.replace('\n', ' '));
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("   no screenshot (native graphics are not available here)");
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot.dir", "target"), "screenshot-" + what.replace(' ', '-') + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
