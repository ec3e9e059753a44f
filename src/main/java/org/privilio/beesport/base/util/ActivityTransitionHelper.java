/*
 * Starts and finishes activities with one of four paired enter/exit animations, or with
 * shared-element transitions on Lollipop and later. Each start method builds an explicit intent
 * that stores the transition type name and the animate flag under BaseActivity's keys, then adds
 * the caller's extras. It starts the activity, then calls overrideTransition, which picks the
 * animation pair from type and direction. The finish methods only set the closing animation, so
 * the caller calls finish() itself just before. The Class-only startActivity delegates to the
 * application object rather than to an Activity.
 */
package org.privilio.beesport.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.BeeApplicationLike;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.BaseActivity;

public class ActivityTransitionHelper {

    /**
     * Start methods store name() in the intent, so renaming a constant changes the value the
     * started activity receives.
     */
    public static enum ActivityTransitionType {
        ACTIVITY_TRANSITION_TYPE_PUSH,
        ACTIVITY_TRANSITION_TYPE_UNREVEAL,
        ACTIVITY_TRANSITION_TYPE_PRESENT,
        ACTIVITY_TRANSITION_TYPE_ZOOM;
    }


    /**
     * Opens cls from the last resumed activity with the given transition (push when type is
     * null). Until an activity is resumed the app retries, as its push/present/zoom/unreveal do.
     */
    public static void startActivity(Class cls, Bundle extras, ActivityTransitionType type) {
        BeeApplicationLike app = AppConfig.getBase();
        // Types are compared by reference, so null and PUSH both fall through to pushActivity.
        if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT) {
            app.presentActivity(cls, extras, true, false);
        } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM) {
            app.zoomInActivity(cls, extras, true);
        } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL) {
            app.unrevealActivity(cls, extras, true);
        } else {
            app.pushActivity(cls, extras, true);
        }
    }

    /**
     * 如果是Lollipop及以上，使用系统ActivityTransition
     */
    @SafeVarargs
    public static void startActivity(Activity context, Class cls, Bundle extras,
                                     Pair<View, String>... pairs) {
        // Below Lollipop the shared-element pairs are ignored and a push animation is used
        // instead.
        if (VersionUtil.isAndroidLollipopOrLater()) {
            startActivityWithTransitions(context, cls, extras, pairs);
        } else {
            startActivityPush(context, cls, extras, true);
        }
    }


    @SafeVarargs
    public static void startActivityWithTransitions(Activity context,
                                                    Class cls, Bundle extras, Pair<View, String>... pairs) {
        // Each pair maps a shared view to its transition name; extras may be null.
        ActivityOptionsCompat transitions = ActivityOptionsCompat.makeSceneTransitionAnimation(context, pairs);
        Intent it = new Intent(context, cls);
        if (extras != null) {
            it.putExtras(extras);
        }
        ActivityCompat.startActivity(context, it, transitions.toBundle());
    }


    // ----------------------------------zoom-----------------------------------------


    /**
     * 类似"Zoom in"的Activity切换方式
     */
    public static void startActivityZoom(Activity context, Class cls,
                                         Bundle extras, boolean animate) {
        Intent it = new Intent(context, cls);
        // Type and animate are put before the caller's extras, so extras with the same keys
        // replace them.
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivity(it);
        // Must directly follow startActivity, since the system applies the override to the
        // transition that was just started.
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
    }


    // ----------------------------------push-----------------------------------------


    /**
     * 类似Push的Activity切换方式
     */
    public static void startActivityPush(Activity context, Class cls,
                                         Bundle extras, boolean animate) {
        Intent it = new Intent(context, cls);
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivity(it);
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH);
    }


    /**
     * Same as startActivityPush, but the result comes back to context under requestCode.
     */
    public static void startActivityForResultPush(Activity context,
                                                  Class cls, Bundle extras, int requestCode, boolean animate) {
        Intent it = new Intent(context, cls);
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivityForResult(it, requestCode);
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH);
    }


    /**
     * Sets only the closing push animation and does not finish the activity.
     */
    public static void finishWithPushTransition(final Activity context, boolean animate) {
        overrideTransition(context, false, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PUSH);
    }


    // ----------------------------------unreveal-----------------------------------------


    public static void finishWithUnrevealTransition(final Activity context, boolean animate) {
        overrideTransition(context, false, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL);
    }


    public static void finishWithZoomTransition(final Activity context, boolean animate) {
        overrideTransition(context, false, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
    }


    /**
     * Same steps as startActivityZoom, tagged and animated with the unreveal type.
     */
    public static void startActivityUnreveal(Activity context, Class cls,
                                             Bundle extras, boolean animate) {
        Intent it = new Intent(context, cls);
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivity(it);
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL);
    }


    // ----------------------------------present-----------------------------------------


    public static void startActivityPresent(Activity context, Class cls,
                                            Bundle extras, boolean animate) {
        // Same steps as startActivityZoom, tagged and animated with the present type.
        Intent it = new Intent(context, cls);
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivity(it);
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT);
    }


    public static void startActivityForResultPresent(Activity context,
                                                     Class cls, Bundle extras, int requestCode, boolean animate) {
        Intent it = new Intent(context, cls);
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_TYPE_KEY,
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT.name());
        it.putExtra(BaseActivity.ACTIVITY_TRANSITION_ANIMATE_KEY, animate);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivityForResult(it, requestCode);
        overrideTransition(context, true, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT);
    }


    public static void finishWithPresentTransition(final Activity context, boolean animate) {
        overrideTransition(context, false, animate, ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT);
    }


    /**
     * With animate false, 0 and 0 turn off both animations. Otherwise startTo chooses the opening
     * pair (entering, leaving) and false the closing pair. Unreveal, present and zoom fade the
     * revealed activity in, while push slides it in. A type matching none of the three, PUSH or
     * null, gets the push pair.
     */
    private static void overrideTransition(final Activity context, boolean startTo,
                                           boolean animate, final ActivityTransitionType type) {
        if (!animate) {
            context.overridePendingTransition(0, 0);
            return;
        }
        if (startTo) {
            if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL) {
                context.overridePendingTransition(R.anim.activity_unreveal_left,
                        R.anim.activity_unreveal_out);
            } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT) {
                context.overridePendingTransition(R.anim.activity_present_up, R.anim.activity_fade_out);
            } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM) {
                context.overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
            } else {
                context.overridePendingTransition(R.anim.activity_push_in, R.anim.activity_slide_out);
            }
        } else {
            if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_UNREVEAL) {
                context.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_reveal_left);
            } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT) {
                context.overridePendingTransition(R.anim.activity_fade_in,
                        R.anim.activity_dismiss_down);
            } else if (type == ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM) {
                context.overridePendingTransition(R.anim.activity_fade_in,
                        R.anim.activity_zoom_in_dismiss);
            } else {
                context.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_push_out);
            }
        }
    }


    /**
     * Asks for one running task and returns its top activity's class name. From Lollipop on, the
     * system lists only the caller's own tasks, and an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List runningTaskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo =
                (ActivityManager.RunningTaskInfo) runningTaskInfos.get(0);
        return runningTaskInfo.topActivity.getClassName();
    }
}
