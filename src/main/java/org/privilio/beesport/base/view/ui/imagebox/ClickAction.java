/*
 * Handles a tap on one grid cell by starting BeePreviewImageActivity from the last resumed
 * activity. At tap time it reads the layout's picture list and each cell's screen position, and
 * sends them as intent extras together with the tapped index and view size. It also hands the
 * tapped view's bitmap to BitmapHelper before the activity starts.
 */
package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.util.BitmapHelper;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;

import rx.functions.Action1;

class ClickAction implements Action1<Void> {

    final BeeNineGridLayout layout;
    final ImageView view;
    final int position;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{3067, 3068});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ClickAction(BeeNineGridLayout layout, ImageView view, int position) {
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    /**
     * Opens the images in the viewer at the tapped one, with the cells' places on the screen (the
     * viewer shrinks back onto them) and the tapped cell's picture to show at once.
     */
    @Override
    public void call(Void aVoid) {
        Activity activity = AppConfig.getBase().getLastResumedActivity();
        // Without a resumed activity there is nothing to start from, so the tap is dropped.
        if (activity == null) {
            return;
        }
        HashMap<Integer, int[]> locations = new HashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Positions are read at tap time, not at refresh, so any scrolling since the grid was
            // built is included.
            locations.put(i, layout.getLocation(i));
        }
        Intent intent = new Intent(activity, BeePreviewImageActivity.class);
        // A fresh ArrayList, so the extra is a Serializable list that later changes to mUrlList do
        // not touch.
        intent.putExtra("images", new ArrayList<>(layout.mUrlList));
        intent.putExtra("position", position);
        intent.putExtra("locationX", locations.get(position)[0]);
        intent.putExtra("locationY", locations.get(position)[1]);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        // HashMap is Serializable, so the whole map of cell positions goes as one extra, keyed by
        // child index.
        intent.putExtra("locations", locations);
        // When the view holds no bitmap yet, null is passed instead of a list.
        BitmapHelper.getInstance().cacheBitmaps(view.getDrawable() instanceof BitmapDrawable
                ? Collections.singletonList(((BitmapDrawable) view.getDrawable()).getBitmap()) : null);
        activity.startActivity(intent);
        // (0, 0) turns off the system's enter and exit animations for this switch.
        activity.overridePendingTransition(0, 0);
    }
}
