/*
 * Binds fragment_bee_person_home_best by mapping the inflated tree into a nine-slot array. Slots 1
 * to 8 become public view fields and slot 0, the root, becomes a private one. Slots 2 to 8 come
 * from the id table, while slots 0 and 1 come from tags in the layout and have those tags cleared
 * after capture. No variables exist, so the rebind cycle only sets and clears one dirty flag.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class FragmentBeePersonHomeBestBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below before any constructor can run. Every slot it holds must
     * stay under the constructor's count of 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        fixHelper.fixfunc(new int[]{4859, 4860, 4861, 4862});
        sViewsWithIds.put(R.id.bee_group_area_layout, 2);
        sViewsWithIds.put(R.id.bee_area_textview, 3);
        sViewsWithIds.put(R.id.bee_group_area_view, 4);
        sViewsWithIds.put(R.id.best_relative_layout, 5);
        sViewsWithIds.put(R.id.bee_best_achieve_title, 6);
        sViewsWithIds.put(R.id.best_viewpager, 7);
        sViewsWithIds.put(R.id.best_bottom_selector_layout, 8);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView beeAreaTextView;
    public final TextView beeBestAchieveTitle;
    public final RelativeLayout beeGroupAreaLayout;
    public final View beeGroupAreaView;
    public final LinearLayout bestBottomSelectorLayout;
    public final RelativeLayout bestRelativeLayout;
    public final RelativeLayout rootLayout;
    public final ViewPager bestViewPager;
    private final RelativeLayout rootBaseLayout;
    /**
     * Starts at -1 (all bits set); any nonzero value makes hasPendingBindings true. Guarded by
     * this object's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentBeePersonHomeBestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 is one more than the highest slot, 8, so indices 0 to 8 exist. Binding another view by
        // id means adding a new slot and raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.beeAreaTextView = (TextView) bindings[3];
        this.beeBestAchieveTitle = (TextView) bindings[6];
        this.beeGroupAreaLayout = (RelativeLayout) bindings[2];
        this.beeGroupAreaView = (View) bindings[4];
        this.bestBottomSelectorLayout = (LinearLayout) bindings[8];
        this.bestRelativeLayout = (RelativeLayout) bindings[5];
        // Slot 1 has no id entry, so like the root in slot 0 it is found through its layout tag,
        // and that tag is then cleared.
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.bestViewPager = (ViewPager) bindings[7];
        this.rootBaseLayout = (RelativeLayout) bindings[0];
        this.rootBaseLayout.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Accepts only a view whose tag names this layout. Any other view, including one with a null
     * tag, makes it throw RuntimeException before any cast is tried.
     */
    public static FragmentBeePersonHomeBestBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_person_home_best_0".equals(view.getTag())) {
            return new FragmentBeePersonHomeBestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
