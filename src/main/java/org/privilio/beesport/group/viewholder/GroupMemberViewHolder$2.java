package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.group.model.BeeApiGroupMemberDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberResultModel;

import rx.Subscriber;

/**
 * Raw rx Subscriber for a member delete. It keeps the delete parameters and the outer holder, both
 * fixed at construction. Because the type is raw, onNext receives Object, while handleResult takes
 * the typed BeeApiGroupMemberResultModel.
 */
class GroupMemberViewHolder$2 extends Subscriber {
    final BeeApiGroupMemberDeleteParamModel model;
    final GroupMemberViewHolder holder;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{6915, 6916, 6917, 6918});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GroupMemberViewHolder$2(GroupMemberViewHolder holder, BeeApiGroupMemberDeleteParamModel beeApiGroupMemberDeleteParamModel) {
        super();
        this.holder = holder;
        this.model = beeApiGroupMemberDeleteParamModel;
    }

    public native void handleResult(BeeApiGroupMemberResultModel result);

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object result);
}
