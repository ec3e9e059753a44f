package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

/**
 * rx Subscriber tied to one MessageViewHolder. Its success result is an empty model, so the
 * outcome carries no data.
 */
class MessageViewHolderSubscriber extends Subscriber {
    final MessageViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{1619, 1620, 1621, 1622});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    MessageViewHolderSubscriber(MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object obj);

    public native void onSuccess(BeeApiEmptyResultModel result);
}
