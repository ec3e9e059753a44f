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
import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    private boolean loaded;

    static {
        fixHelper.fixfunc(new int[]{6919, 6920});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The activity is kept for use after binding. The view is whatever create() inflated.
     */
    public GroupViewHolder(View photoLayout, Activity activity) {
        super(photoLayout);
        this.activity = activity;
    }

    /**
     * Inflates with attach set to false, because RecyclerView adds the view itself.
     */
    public static GroupViewHolder create(ViewGroup parent, Activity activity) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_group, parent, false);

        return new GroupViewHolder(itemView, activity);
    }

    /**
     * Public entry takes only a group id. The fetched model is bound through the private
     * bindGroup.
     */
    public native void  bindGroupId(long groupId);

    private native void bindGroup(BeeApiPersonGroupResultModel model);

}
