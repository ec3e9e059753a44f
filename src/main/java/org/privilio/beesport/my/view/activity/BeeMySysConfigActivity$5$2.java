package org.privilio.beesport.my.view.activity;

import android.view.View;

import rx.functions.Action0;

/**
 * Action0 that keeps a click listener; call does nothing.
 */
class BeeMySysConfigActivity$5$2
    implements Action0
{

    final View.OnClickListener logoutListener;

    BeeMySysConfigActivity$5$2(View.OnClickListener listener)
    {
        logoutListener = listener;
    }

    @Override
    public void call() {}
}
