/*
 * Animator listener made with a BeeBottomBehavior and the view being animated. The constructor
 * keeps both in final fields, so the four native callbacks, which are only given the Animator, can
 * still reach that behavior and that view.
 */
package org.privilio.beesport.base.view.ui.behavior;

import a.does.not.Exists0;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class BeeBottomBehavior$1 implements Animator.AnimatorListener {
    final BeeBottomBehavior this$0;
    final View val$view;

    static {
        fixHelper.fixfunc(new int[]{6799, 6800, 6801, 6802});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeBottomBehavior$1(BeeBottomBehavior behavior, View view) {
        super();
        this.this$0 = behavior;
        this.val$view = view;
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
