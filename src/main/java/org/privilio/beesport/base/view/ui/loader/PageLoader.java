package org.privilio.beesport.base.view.ui.loader;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;

import org.privilio.beesport.base.view.fragment.BaseFragment;

/**
 * Shows pages (BaseFragment) in a container of the activity, one at a time. A page is made with
 * BaseFragment.create the first time its tag is shown and is only hidden when another one is
 * shown, so switching back keeps its state.
 */
public class PageLoader {

    private final FragmentManager fragmentManager;
    private Fragment current;

    public PageLoader(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @SuppressWarnings("unchecked")
    public void showFragment(int containerId, Class<?> fragmentClass, Object parameter, String tag, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // FragmentManager.getFragments() exists from API 26 (O) on.
        if (current == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (Fragment shown : fragmentManager.getFragments()) {
                if (shown != fragment && shown.getId() == containerId && !shown.isHidden()) {
                    transaction.hide(shown);
                }
            }
        } else if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment == null) {
            fragment = BaseFragment.create((Class<BaseFragment>) fragmentClass, parameter);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
    }
}
