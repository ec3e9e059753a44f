package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.GroupMemberRecyclerItemBinding;
import org.privilio.beesport.group.model.BeeApiGroupMemberItemResultModel;

/**
 * Member row that is its own click and long-click listener. The constructor registers both on the
 * item view, so every holder reacts to taps however it was built.
 */
public class GroupMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private Activity activity;

    private RecyclerView.Adapter adapter;

    private List<BeeApiGroupMemberItemResultModel> members;

    private int position;

    private long groupId;

    public native void setItemBinding(GroupMemberRecyclerItemBinding itemBinding);

    private GroupMemberRecyclerItemBinding itemBinding;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{1605, 1606, 1607, 1608, 1609, 1610, 1611});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public GroupMemberViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * The binding, activity and adapter are all set before the holder is returned. A holder made
     * with the constructor alone has none of them.
     */
    public static GroupMemberViewHolder create(Activity activity,
                                               ViewGroup parent,
                                               RecyclerView.Adapter adapter) {

        // attachToRoot is false because RecyclerView rejects item views that already have a
        // parent.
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

    private native void deleteMember();

    public native void setActivity(Activity activity);

    public native void setAdapter(RecyclerView.Adapter adapter);

    public native void bind(List<BeeApiGroupMemberItemResultModel> members, long groupId, int position);

    @Override
    public native boolean onLongClick(View v);

    @Override
    public native void onClick(View v);
}
