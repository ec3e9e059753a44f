package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.my.model.BeeApiMyInforModel;

import rx.Subscriber;

/**
 * Result subscriber for a nick update. The nick is fixed at construction, so each submission needs
 * its own instance.
 */
class NickSubscriber extends Subscriber {

    final BeeMyNickEditActivity activity;
    final String nick;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{6581, 6582, 6583, 6584});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickSubscriber(BeeMyNickEditActivity activity, String nick) {
        super();
        this.activity = activity;
        this.nick = nick;
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object models);

    public native void a(BeeApiMyInforModel models);
}
