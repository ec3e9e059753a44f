/*
 * Shows two step-by-step overlays over an Activity by adding views straight to its WindowManager:
 * a four-step sequence guarded by the create-guide preference flag and a three-step one guarded by
 * the join-guide flag. Each show method checks its flag, writes "1" to it, adds a dimming
 * background and the first step, then wires each step's next image to swap in the following step,
 * and the last step's finish image to remove that step and the background. Both share
 * createGuideLayoutParams, so every overlay view covers the full screen from the top-left corner.
 */
package org.privilio.beesport.group.api;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.group.view.guide.CreateGuideStep1View;
import org.privilio.beesport.group.view.guide.CreateGuideStep2View;
import org.privilio.beesport.group.view.guide.CreateGuideStep3View;
import org.privilio.beesport.group.view.guide.CreateGuideStep4View;
import org.privilio.beesport.group.view.guide.JoinGuideStep1View;
import org.privilio.beesport.group.view.guide.JoinGuideStep2View;
import org.privilio.beesport.group.view.guide.JoinGuideStep3View;

/**
 * Step-by-step overlay guides for creating and joining groups, each shown only once.
 *
 */
public class GroupGuideHelper {

    /**
     * Returns without touching the window when the flag is already set, so repeat calls show
     * nothing.
     */
    public void showFirstGuide(final Activity context) {
        if (!shouldShowFirstGuide()) {
            return;
        }
        // The flag is written before any view is added, so even if the user leaves mid-guide or an
        // addView call throws, this guide is not offered again.
        PreferenceStore.setUser(UserPrefKeys.hasShowedGroupCreateGuide, "1");
        final WindowManager windowManager = context.getWindowManager();
        // One params object is reused for every addView, so each step gets the same full-screen
        // size and top-left gravity.
        final WindowManager.LayoutParams params = createGuideLayoutParams(context);
        // The dim layer is added first and removed only on finish, so it stays up while the step
        // views are swapped.
        final View background = new View(context);
        background.setBackgroundResource(R.color.color70DarkText);

        // All steps are built up front so the click listeners can capture them as final locals.
        final CreateGuideStep1View view1 = new CreateGuideStep1View(context);
        final CreateGuideStep2View view2 = new CreateGuideStep2View(context);
        final CreateGuideStep3View view3 = new CreateGuideStep3View(context);
        final CreateGuideStep4View view4 = new CreateGuideStep4View(context);

        windowManager.addView(background, params);
        windowManager.addView(view1, params);
        //clicking event
        view1.getNextImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap detaches the current step before attaching the next, so one step view
                // is attached at a time.
                windowManager.removeView(view1);
                windowManager.addView(view2, params);
            }
        });
        view2.getNextImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(view2);
                windowManager.addView(view3, params);
            }
        });

        view3.getNextImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(view3);
                windowManager.addView(view4, params);
            }
        });

        view4.getFinishImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the last step and then the background; without the second removal the
                // dim layer would stay over the activity with nothing left to dismiss it.
                windowManager.removeView(view4);
                windowManager.removeView(background);
            }
        });
    }


    /**
     * Same flow as showFirstGuide with three join steps and its own preference flag, so the two
     * guides are shown independently.
     */
    public void showSecondGuide(final Activity context) {
        if (!shouldShowSecondGuide()) {
            return;
        }
        PreferenceStore.setUser(UserPrefKeys.hasShowedGroupJoinGuide, "1");
        final WindowManager windowManager = context.getWindowManager();
        final WindowManager.LayoutParams params = createGuideLayoutParams(context);
        final View background = new View(context);
        background.setBackgroundResource(R.color.color70DarkText);

        final JoinGuideStep1View view1 = new JoinGuideStep1View(context);
        final JoinGuideStep2View view2 = new JoinGuideStep2View(context);
        final JoinGuideStep3View view3 = new JoinGuideStep3View(context);

        windowManager.addView(background, params);
        windowManager.addView(view1, params);
        //clicking event
        view1.getNextImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(view1);
                windowManager.addView(view2, params);
            }
        });
        view2.getNextImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(view2);
                windowManager.addView(view3, params);
            }
        });
        // In this sequence the third step carries the finish image instead of a next image.
        view3.getFinishImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(view3);
                windowManager.removeView(background);
            }
        });

    }


    /**
     * True when StringUtil.isNotBlank rejects the stored create flag; once showFirstGuide has
     * stored "1", this returns false.
     */
    private static boolean shouldShowFirstGuide() {
        return !StringUtil.isNotBlank(PreferenceStore.getUser(UserPrefKeys.hasShowedGroupCreateGuide));
    }

    private static boolean shouldShowSecondGuide() {
        return !StringUtil.isNotBlank(PreferenceStore.getUser(UserPrefKeys.hasShowedGroupJoinGuide));
    }

    /**
     * TYPE_APPLICATION makes each overlay a normal application window; width and height come from
     * DisplayUtil's screen size, and LEFT|TOP gravity anchors it at the top-left corner.
     */
    private WindowManager.LayoutParams createGuideLayoutParams(Activity context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = DisplayUtil.getScreenWidth();
        params.height = DisplayUtil.getScreenHeight();
        return params;
    }
}
