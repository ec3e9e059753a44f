/*
 * One test, run after the app is started, walks four modules in turn: a success tip, a list dialog
 * answered first by a tap and then by the back key, the image browser with an index inside and
 * outside the range, and setNativeProps on the home page's root view. Dialogs are found as
 * ShadowDialog's latest dialog, and started activities through the application's shadow. Each step
 * therefore reads the newest dialog or intent before the next step adds another.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a React page shows through the app: a tip with its message (ProcessTipsService), a list
 * dialog whose tapped option's index comes back, or that it was closed (ListDialogService), the
 * image viewer at the image asked for, or at the first one for an index out of range
 * (ImageBrowserService); and
 * ViewExtendsService sets a field of the view of a tag (the page's root view: its minimum height).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactDialogServicesTest {

    /**
     * The application whose shadow records the image viewer's start intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tipsListsImagesAndViewFields() throws Exception {
        Activity home = TestUsers.startApp();

        ReactModules.module(ReactProcessTipsService.class).showSuccess("已保存");
        // The tip may appear later, so the latest dialog is polled rather than read once.
        Dialog tip = waitFor(() -> ShadowDialog.getLatestDialog());
        assertEquals("已保存", ((TextView) tip.findViewById(R.id.bee_common_dialog_message_textview)).getText().toString());

        WritableNativeArray distances = new WritableNativeArray();
        distances.pushString("5公里");
        distances.pushString("10公里");
        distances.pushString("半程马拉松");
        WritableNativeMap options = new WritableNativeMap();
        options.putArray("options", distances);
        ReactModules.Answer chosen = new ReactModules.Answer();
        ReactModules.module(ReactListDialogService.class).show(options, chosen);
        Dialog list = ShadowDialog.getLatestDialog();
        // The rows are the first child of the dialog's content view, one child per option in the
        // order they were pushed, so child 2 is the third option.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("半程马拉松", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(1).performClick();
        // The tap settles the answer at once with the row's index (1 for the second option) and
        // closes the dialog.
        assertEquals(1, chosen.value);
        assertFalse(list.isShowing());
        // closed with back, no row chosen: the script hears it
        ReactModules.Answer closed = new ReactModules.Answer();
        ReactModules.module(ReactListDialogService.class).show(options, closed);
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(() -> closed.settled);
        assertEquals("-1", closed.code);

        WritableNativeArray images = new WritableNativeArray();
        images.pushString("http://img.example/a.jpg");
        images.pushString("http://img.example/b.jpg");
        ReactModules.module(ReactImageBrowserService.class).showImages(images, 1);
        Intent viewer = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(BeePreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"), viewer.getStringArrayListExtra("images"));
        // The -1 default would show up if the index extra were missing.
        assertEquals(1, viewer.getIntExtra("index", -1));
        // 7 is past the two images, so the viewer opens at index 0.
        ReactModules.module(ReactImageBrowserService.class).showImages(images, 7);
        assertEquals(0, waitFor(() -> shadowOf(app).getNextStartedActivity()).getIntExtra("index", -1));

        WritableNativeMap props = new WritableNativeMap();
        // The prop key names the view's field as it is written, mMinHeight, and the value lands as
        // the view's minimum height.
        props.putInt("mMinHeight", 120);
        ReactModules.module(ReactViewExtendsService.class).setNativeProps(ReactModules.rootView(home.getWindow().getDecorView()).getRootViewTag(), props);
        // Checked right after the call, with no looper idle, so the field is set synchronously.
        assertEquals(120, ReactModules.rootView(home.getWindow().getDecorView()).getMinimumHeight());
    }
}
