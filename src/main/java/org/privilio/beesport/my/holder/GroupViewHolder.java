/*
 * One row of a person's home page listing the groups of one user. bindGroupId sends a single query
 * through GroupApi with a GroupViewHolderSubscriber. On success that subscriber calls bindGroup,
 * which replaces the row's children with a GroupCommonListView, or leaves the row empty when there
 * are no groups.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiPersonGroupQueryParamModel;
import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;
import org.privilio.beesport.group.view.list.GroupCommonListView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    /**
     * Set before the query is sent, so a second bindGroupId, even one made while the first query
     * is still running, sends nothing; it is not reset after a failure either.
     */
    private boolean loaded;

    static {
        fixHelper.fixfunc(new int[]{6919, 6920});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public GroupViewHolder(View photoLayout, Activity activity) {
        super(photoLayout);
        this.activity = activity;
    }

    public static GroupViewHolder create(ViewGroup parent, Activity activity) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_group, parent, false);

        return new GroupViewHolder(itemView, activity);
    }

    /**
     * Public entry takes only an id, the user's whose groups the row shows (fetched once). The
     * fetched model is bound through bindGroup.
     */
    public void  bindGroupId(long userId) {
        if (!loaded) {
            loaded = true;
            BeeApiPersonGroupQueryParamModel params = new BeeApiPersonGroupQueryParamModel();
            params.setUserId(userId);
            ManagerBus.getManager(GroupApi.class).queryPersonGroups(new GroupViewHolderSubscriber(this), params);
        }
    }

    /** The groups the user leads and joined, in their sections. */
    void bindGroup(BeeApiPersonGroupResultModel model) {
        ViewGroup root = (ViewGroup) itemView;
        // The item view is used as a ViewGroup, and all its children are removed first, so a
        // result without groups leaves the row empty.
        root.removeAllViews();
        if (!CollectionUtil.isEmpty(model.getGroups())) {
            root.addView(new GroupCommonListView(activity, false, model.getGroups()));
        }
    }

}
