/*
 * Binds an expert list item and keeps its name and title text in step with a BeeExpertsViewModel.
 * setExpertsViewModel, or setVariable with PropertyIds.expertsViewModel, registers the model as
 * observed local field 0, sets dirty bit 0x1 and requests a rebind; a whole-object change from the
 * model sets the same bit through onFieldChange. executeBindings then copies getName and getTitle
 * into two private TextViews, or null when no model is set. The constructor sets the
 * invalidate-all bit 0x2, so the first pass writes the texts even before a model arrives.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.found.viewmodel.BeeExpertsViewModel;

public class RecyclerFoundMiddleDarenBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    public final LinearLayout darenFollowed;
    public final LinearLayout darenInfo;
    public final ImageView foundIndexMiddleImg;
    public final LinearLayout rootLayout;
    public final ImageView userAddedImg;

    /**
     * Bit 0x1 means the model was set or changed, and bit 0x2 means everything must be redrawn;
     * executeBindings acts if either bit is set.
     */
    private long dirtyFlags = -1;
    /**
     * Null until a model is set; while it is null, executeBindings writes null text.
     */
    private BeeExpertsViewModel expertsViewModel;
    private final TextView darenNameText;
    private final TextView darenTitleText;

    public RecyclerFoundMiddleDarenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, slot 0, which updateRegistration uses for the view model.
        super(bindingComponent, root, 1);

        // Seven slots: slots 3 to 6 come from sViewsWithIds, while slots 1 and 2 have no id entry
        // and are placed by the tags those views carry, which setTag(null) then clears.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.darenFollowed = (LinearLayout) bindings[5];
        this.darenInfo = (LinearLayout) bindings[4];
        this.foundIndexMiddleImg = (ImageView) bindings[3];
        this.darenNameText = (TextView) bindings[1];
        this.darenNameText.setTag(null);
        this.darenTitleText = (TextView) bindings[2];
        this.darenTitleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userAddedImg = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerFoundMiddleDarenBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_found_middle_daren_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerFoundMiddleDarenBinding(bindingComponent, view);
    }

    static {
        fixHelper.fixfunc(new int[]{3405, 3406, 3407, 3408, 3409});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.found_index_middle_img_item, 3);
        sViewsWithIds.put(R.id.daren_info, 4);
        sViewsWithIds.put(R.id.daren_followed, 5);
        sViewsWithIds.put(R.id.user_added, 6);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing it, so a pending 0x1 is dropped, but 0x2 alone still
            // passes the 0x3 test in executeBindings, so the texts are written anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; for this id, a value of the wrong type throws
        // ClassCastException at the cast.
        switch (variableId) {
            case PropertyIds.expertsViewModel:
                setExpertsViewModel((BeeExpertsViewModel) variable);
                return true;
        }
        return false;
    }

    public void setExpertsViewModel(BeeExpertsViewModel expertsViewModel) {
        // Registers this model as observed local field 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, expertsViewModel);
        this.expertsViewModel = expertsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the changed variable to observers of this binding before the rebind is
        // scheduled.
        notifyPropertyChanged(PropertyIds.expertsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeExpertsViewModel((BeeExpertsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExpertsViewModel(BeeExpertsViewModel expertsViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (_all) sets bit 0x1 and returns true; a
            // notification for a single property id falls through and returns false, so no rebind
            // follows.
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
            // Copies and resets the flags under one lock, so a flag set during the pass stays
            // pending for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BeeExpertsViewModel expertsViewModel = this.expertsViewModel;
        String name = null;
        String title = null;
        // The 0x3 mask covers both bits: after construction the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the texts are set, to null if no model has been set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (expertsViewModel != null) {
                name = expertsViewModel.getName();
                title = expertsViewModel.getTitle();
            }
            this.darenNameText.setText(name);
            this.darenTitleText.setText(title);
        }
    }
}
