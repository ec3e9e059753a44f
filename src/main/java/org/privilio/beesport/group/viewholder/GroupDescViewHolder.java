/*
 * Shows a group's description in one RecyclerView row inflated from the bee_group_desc layout.
 * create() inflates the row and stores the activity, and bindDesc() fills it each time the row is
 * bound. Either the description text or the no-description view is visible, never both, and the
 * top padding sets whether a gap separates the row from the ones above.
 */
package org.privilio.beesport.group.viewholder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.databinding.GroupDescBinding;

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
        // attachToRoot is false because RecyclerView adds the row to parent itself; only the
        // binding's root view is kept.
        GroupDescBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.bee_group_desc, parent, false
        );
        GroupDescViewHolder groupDescViewHolder = new GroupDescViewHolder(itemBinding.getRoot());
        groupDescViewHolder.setActivity(activity);
        return groupDescViewHolder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shows the description, or the placeholder when there is none; a gap parts it from the rows above. */
    public void bindDesc(boolean addLineForTop, String desc) {
        // 10dp, converted to pixels for the screen, when a gap is wanted, else 0. Setting it both
        // ways matters because a recycled row keeps the padding of its last use.
        itemView.setPadding(0, addLineForTop ? ScreenUtil.dpToPx(10) : 0, 0, 0);
        // The one blank check drives the text and both visibility calls below, so the text view
        // and the placeholder always flip together.
        boolean none = StringUtil.isBlank(desc);
        ((TextView) itemView.findViewById(R.id.bee_group_default_desc_textview)).setText(none ? "" : desc);
        itemView.findViewById(R.id.bee_group_default_desc_textview).setVisibility(none ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.bee_group_no_desc_baseview).setVisibility(none ? View.VISIBLE : View.GONE);
    }
}
