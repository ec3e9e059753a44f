/*
 * Shows one group member in a RecyclerView list and lets the viewer open the member's profile or
 * remove the member. create() inflates the row binding and keeps the activity and adapter. bind()
 * records the shared member list, group id and position, then fills avatar, name and up to two
 * tags. A tap opens the user page, and a long press on a deletable member shows a confirm dialog
 * whose confirm sends a removal request through GroupApi. RemoveMemberSubscriber then removes the
 * member from the shared list, updates the adapter and posts two events on the default EventBus,
 * or shows the error message.
 */
package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.databinding.GroupMemberRecyclerItemBinding;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupDeleteMemberEventData;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupMemberDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberItemResultModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberResultModel;

import rx.Subscriber;

public class GroupMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private Activity activity;

    private RecyclerView.Adapter adapter;

    /**
     * This is the list passed to bind(), held by reference; the subscriber removes from it
     * directly, so it must be the same list the adapter draws from.
     */
    private List<BeeApiGroupMemberItemResultModel> members;

    /**
     * The index into members at the last bind. Clicks and long presses use it, so every row after
     * a removal needs a rebind to get its new index.
     */
    private int position;

    private long groupId;

    public void setItemBinding(GroupMemberRecyclerItemBinding itemBinding) {
        this.itemBinding = itemBinding;
    }

    private GroupMemberRecyclerItemBinding itemBinding;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{1605, 1606, 1607, 1608, 1609, 1610, 1611});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Both listeners are set once, on the whole row, and read members and position when the event
     * fires, so they act on the member bound last.
     */
    public GroupMemberViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public static GroupMemberViewHolder create(Activity activity,
                                               ViewGroup parent,
                                               RecyclerView.Adapter adapter) {

        GroupMemberRecyclerItemBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.bee_group_member_recycler_item,
                parent,
                false
        );

        GroupMemberViewHolder viewHolder = new GroupMemberViewHolder(itemBinding.getRoot());
        viewHolder.setItemBinding(itemBinding);
        viewHolder.setActivity(activity);
        viewHolder.setAdapter(adapter);
        return viewHolder;
    }

    // Accessors used by the confirm and delete callbacks
    static void access$600(GroupMemberViewHolder holder) {
        holder.deleteMember();
    }

    static Activity access$700(GroupMemberViewHolder holder) {
        return holder.activity;
    }

    static RecyclerView.Adapter access$800(GroupMemberViewHolder holder) {
        return holder.adapter;
    }

    static List<BeeApiGroupMemberItemResultModel> access$900(GroupMemberViewHolder holder) {
        return holder.members;
    }

    /**
     * The request is built from the group id and the user id at the bound position. When
     * ManagerBus returns no GroupApi, nothing is sent and nothing is shown.
     */
    private void deleteMember() {
        BeeApiGroupMemberDeleteParamModel param = new BeeApiGroupMemberDeleteParamModel();
        param.setGroupId(groupId);
        param.setUserId(members.get(position).getUserId());
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            groupApi.removeGroupMember(new RemoveMemberSubscriber(this, param), param);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void bind(List<BeeApiGroupMemberItemResultModel> members, long groupId, int position) {
        this.members = members;
        this.groupId = groupId;
        this.position = position;
        BeeApiGroupMemberItemResultModel member = members.get(position);
        AvatarImageLoader.loadAvatar(itemBinding.avatarImageView, activity, member.getUserAvatarUrl(), 40);
        itemBinding.nickTextView.setText(member.getUserName());
        // up to two tags, such as the leader's
        TextView[] tagViews = {itemBinding.tag1TextView, itemBinding.tag2TextView};
        // Each of the two tag views shows the matching tag name or is hidden: one tag shows tag1
        // and hides tag2, and tags past the second are ignored. Text is cleared when a view is
        // hidden, so recycled rows drop old tags.
        for (int i = 0; i < tagViews.length; i++) {
            boolean shown = member.getTags() != null && i < member.getTags().size();
            tagViews[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            tagViews[i].setText(shown ? member.getTags().get(i).getName() : null);
        }
        // The distance and time views of this layout are hidden for every member.
        itemBinding.distanceTextView.setVisibility(View.GONE);
        itemBinding.timeTextView.setVisibility(View.GONE);
    }

    /**
     * A long press offers to remove the member, where the viewer may (the leader, on others).
     */
    @Override
    public boolean onLongClick(View v) {
        BeeApiGroupMemberItemResultModel member = members.get(position);
        // Returning false leaves the long press unconsumed, so no dialog appears for a member who
        // can't be removed.
        if (!member.isDeletable()) {
            return false;
        }
        CommonDialog dialog = new CommonDialog(activity, String.format("确认将%s移出群组?", member.getUserName()));
        // On confirm, RemoveConfirmListener runs its parent's handling and then starts the
        // removal.
        dialog.setConfirm("确定", new RemoveConfirmListener(this, dialog));
        dialog.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The profile page path, with the member's user id as the uid query parameter.
        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + members.get(position).getUserId());
    }

    static class RemoveConfirmListener extends DismissClickListener {
        final GroupMemberViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{6959, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        RemoveConfirmListener(GroupMemberViewHolder holder, Dialog dialog) {
            super(dialog);
            this.holder = holder;
        }

        @Override
        public void onConfirm() {
            // The parent's confirm handling runs first, and the removal request starts after it.
            super.onConfirm();
            GroupMemberViewHolder.access$600(holder);
        }
    }

    static class RemoveMemberSubscriber extends Subscriber {
        final BeeApiGroupMemberDeleteParamModel model;
        final GroupMemberViewHolder holder;

        // Native method bodies are supplied through fixHelper.
        static {
            fixHelper.fixfunc(new int[]{6915, 6916, 6917, 6918});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        RemoveMemberSubscriber(GroupMemberViewHolder holder, BeeApiGroupMemberDeleteParamModel beeApiGroupMemberDeleteParamModel) {
            super();
            this.holder = holder;
            this.model = beeApiGroupMemberDeleteParamModel;
        }

        /**
         * onNext passes each result here, where it is ignored; the list changes only in
         * onCompleted.
         */
        public void handleResult(BeeApiGroupMemberResultModel result) {
        }

        /**
         * The member leaves the list where it was, and the list's count drops by one.
         */
        @Override
        public void onCompleted() {
            List<BeeApiGroupMemberItemResultModel> members = GroupMemberViewHolder.access$900(holder);
            // The member is matched by user id rather than by position, since the list may have
            // shifted while the request ran, and only the first match is removed. Rows from i
            // onward are marked changed so they rebind with their new positions: removing index 2
            // of 6 leaves 5 rows and refreshes the 3 rows starting at index 2.
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getUserId() == model.getUserId()) {
                    members.remove(i);
                    GroupMemberViewHolder.access$800(holder).notifyItemRemoved(i);
                    GroupMemberViewHolder.access$800(holder).notifyItemRangeChanged(i, members.size() - i);
                    break;
                }
            }
            // Both events are posted even when no member in the list matched.
            EventBus.getDefault().post(new BeeGroupDeleteMemberEventData());
            EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
        }

        @Override
        public void onError(Throwable e) {
            Activity activity = GroupMemberViewHolder.access$700(holder);
            // The error dialog with the exception's message is skipped when the activity is
            // already finishing.
            if (!activity.isFinishing()) {
                new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
            }
        }

        @Override
        public void onNext(Object result) {
            // The cast expects every emitted value to be a BeeApiGroupMemberResultModel.
            handleResult((BeeApiGroupMemberResultModel) result);
        }
    }
}
