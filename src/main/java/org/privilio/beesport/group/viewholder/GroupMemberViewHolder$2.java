package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.event.BeeGroupDeleteMemberEventData;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;

import org.privilio.beesport.group.model.BeeApiGroupMemberDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberItemResultModel;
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

    public void handleResult(BeeApiGroupMemberResultModel result) {
    }

    /**
     * The member leaves the list where it was, and the list's count drops by one.
     */
    @Override
    public void onCompleted() {
        List<BeeApiGroupMemberItemResultModel> members = GroupMemberViewHolder.access$900(holder);
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId() == model.getUserId()) {
                members.remove(i);
                GroupMemberViewHolder.access$800(holder).notifyItemRemoved(i);
                GroupMemberViewHolder.access$800(holder).notifyItemRangeChanged(i, members.size() - i);
                break;
            }
        }
        EventBus.getDefault().post(new BeeGroupDeleteMemberEventData());
        EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
    }

    @Override
    public void onError(Throwable e) {
        Activity activity = GroupMemberViewHolder.access$700(holder);
        if (!activity.isFinishing()) {
            new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
        }
    }

    @Override
    public void onNext(Object result) {
        handleResult((BeeApiGroupMemberResultModel) result);
    }
}
