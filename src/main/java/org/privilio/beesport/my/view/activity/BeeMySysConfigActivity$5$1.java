package org.privilio.beesport.my.view.activity;

import android.view.View;

import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;

/**
 * Subscriber that keeps a click listener and ignores both completion and errors.
 */
class BeeMySysConfigActivity$5$1 extends BeeEmptySubscriber<Object> {

    final View.OnClickListener logoutListener;

    BeeMySysConfigActivity$5$1(View.OnClickListener listener)
    {
        logoutListener = listener;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
    }
}
