/*
 * Binds a recommended group item and fills four private TextViews from a BeeGroupItemViewModel,
 * leaving the image and info views as public fields for callers. Setting the model through
 * setGroupItemViewModel or setVariable registers it as observed local field 0, ORs dirty bit 0x1
 * and requests a rebind; a whole-object change notification from the model sets the same bit.
 * executeBindings copies the name, description, mark string and tag string into the text views
 * whenever bit 0x1 or the invalidate-all bit 0x2 is set, writing null text when no model is
 * present.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.found.viewmodel.BeeGroupItemViewModel;

/**
 * 推荐团组
 */
public class RecyclerFoundRecommendItemBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;
    public final ImageView genderImage;
    public final CircleImageView teamImage;
    public final LinearLayout teamInfo;
    public final ImageView teamSubIcon;

    /**
     * Bit 0x1 means the model was set or changed, and bit 0x2 means invalidate all. The field
     * starts at -1, but invalidateAll in the constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    private BeeGroupItemViewModel groupItemViewModel;
    private final TextView nameText;
    private final TextView descText;
    private final TextView countText;
    private final TextView tagText;

    public RecyclerFoundRecommendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // One observed local field, slot 0, for the group item model.
            super(bindingComponent, root, 1);

        // Nine slots: the root at 0, the four text views at 1 to 4, placed by their own tags since
        // sViewsWithIds has no entry for them, and the mapped ids at 5 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.genderImage = (ImageView) bindings[6];
        this.nameText = (TextView) bindings[1];
        // Clears the tag mapBindings used to place this view; the other three text views get the
        // same treatment.
        this.nameText.setTag(null);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.tagText = (TextView) bindings[4];
        this.tagText.setTag(null);
        this.teamImage = (CircleImageView) bindings[5];
        this.teamInfo = (LinearLayout) bindings[7];
        this.teamSubIcon = (ImageView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerFoundRecommendItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_found_recommend_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerFoundRecommendItemBinding(bindingComponent, view);
    }
    static {
        fixHelper.fixfunc(new int[]{3438, 3439, 3440, 3441, 3442, 3443});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.team_img, 5);
        sViewsWithIds.put(R.id.gender_imageview, 6);
        sViewsWithIds.put(R.id.team_info, 7);
        sViewsWithIds.put(R.id.team_sub_icon, 8);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending 0x1 with 0x2, and the 0x3 mask in
            // executeBindings still treats 0x2 as a full refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; for this id, a value of the wrong type throws
        // ClassCastException at the cast.
        switch (variableId) {
            case PropertyIds.groupItemViewModel:
                setGroupItemViewModel((BeeGroupItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setGroupItemViewModel(BeeGroupItemViewModel groupItemViewModel) {
        // Registers the model as local field 0, so its notifications come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, groupItemViewModel);
        this.groupItemViewModel = groupItemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the groupItemViewModel variable changed.
        notifyPropertyChanged(PropertyIds.groupItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists, and any other id returns false without a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeGroupItemViewModel((BeeGroupItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGroupItemViewModel(BeeGroupItemViewModel groupItemViewModel, int fieldId) {
        switch (fieldId) {
            // A notification for all properties marks the model dirty; one for a single property
            // id returns false and leaves the texts as they are.
            case PropertyIds._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets the bits again and is handled by the next pass.
            this.dirtyFlags = 0;
        }
        BeeGroupItemViewModel groupItemViewModel = this.groupItemViewModel;
        String name = null;
        String description = null;
        String markString = null;
        String tagString = null;
        // E.g. after setGroupItemViewModel the flags hold 0x1, and 0x1 & 0x3 = 1, so all four
        // texts are rewritten; with flags at 0, none are touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (groupItemViewModel != null) {
                name = groupItemViewModel.getName();
                description = groupItemViewModel.getDescription();
                markString = groupItemViewModel.getMarkString();
                tagString = groupItemViewModel.getTagString();
            }
            this.nameText.setText(name);
            this.descText.setText(description);
            // the count text sits by the member or distance icon, which the mark string goes with
            this.countText.setText(markString);
            this.tagText.setText(tagString);
        }
    }
}
