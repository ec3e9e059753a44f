/*
 * Receives the result of the person-group query: each onNext casts the value and passes it to the
 * holder's bindGroup. Completion and errors change nothing.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;

import rx.Subscriber;

class GroupViewHolderSubscriber extends Subscriber {
    final GroupViewHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5041, 5042, 5043, 5044});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupViewHolderSubscriber(GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted() {
    }

    /** Without the groups the row stays empty. */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object obj) {
        // The value is cast to BeeApiPersonGroupResultModel; a value of another type would throw
        // ClassCastException.
        onSuccess((BeeApiPersonGroupResultModel) obj);
    }

    public void onSuccess(BeeApiPersonGroupResultModel result) {
        holder.bindGroup(result);
    }
}
