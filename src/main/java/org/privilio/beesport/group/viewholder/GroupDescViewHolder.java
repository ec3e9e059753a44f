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

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.GroupDescBinding;

/**
 * Recycler row that shows a group description. The constructor leaves activity null, so build
 * instances through create(), which attaches the activity before returning.
 */
public class GroupDescViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;

    // Native method bodies are supplied through fixHelper.
    static {
        fixHelper.fixfunc(new int[]{1518, 1519});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public GroupDescViewHolder(View itemView) {
        super(itemView);
    }

    public static GroupDescViewHolder create(Activity activity, ViewGroup parent) {
        // attachToRoot is false because RecyclerView throws if a new item view already has a
        // parent.
        GroupDescBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.bee_group_desc, parent, false
        );
        GroupDescViewHolder groupDescViewHolder = new GroupDescViewHolder(itemBinding.getRoot());
        groupDescViewHolder.setActivity(activity);
        return groupDescViewHolder;
    }

    public native void setActivity(Activity activity);

    public native void bindDesc(boolean addLineForTop, String desc);
}
