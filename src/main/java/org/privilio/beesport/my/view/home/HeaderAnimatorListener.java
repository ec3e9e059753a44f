/*
 * Requests another user's feeds a page at a time and shows them in a list whose adapter methods
 * are native. The user id comes from the activity's "uid" extra, and each request goes through
 * FeedApi with an ErrorSubscriber whose result methods are also native. Loading starts in
 * onResume, after a login event, and when tab 1 is selected; the last two reset the load state
 * first. Other tabs only redraw the list. bindArguments keeps a home-page model and also resets
 * loading.
 */
package org.privilio.beesport.my.view.home;

import a.does.not.Exists0;

import android.animation.Animator;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Hands the four animation lifecycle callbacks to native bodies that are bound when the class
 * loads. The adapter it was built for is kept in a final field, set once by the constructor.
 */
class HeaderAnimatorListener implements Animator.AnimatorListener {

    final PersonDetailFragment.InfoListAdapter adapter;

    // The method bodies of this class are native and registered by fixHelper.
    static {
        fixHelper.fixfunc(new int[]{3933, 3934, 3935, 3936});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The adapter is stored as given, with no null check; nothing in the Java code here reads it.
     */
    HeaderAnimatorListener(PersonDetailFragment.InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public native void onAnimationCancel(Animator animator);

    @Override
    public native void onAnimationEnd(Animator animator);

    @Override
    public native void onAnimationRepeat(Animator animator);

    @Override
    public native void onAnimationStart(Animator animator);
}
