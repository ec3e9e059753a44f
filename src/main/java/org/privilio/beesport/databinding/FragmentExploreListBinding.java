package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

/**
 * Binds fragment_explore_list, which has a LinearLayout root in slot 0 and three views found by
 * id. Those are a SwipeRefreshLayout in slot 1, a RecyclerView in slot 2 and an ImageButton in
 * slot 3. The constructor casts each slot into a field, clears the root's tag, attaches the
 * binding and schedules one rebind. The layout declares no variables, so executeBindings only
 * clears the dirty flag.
 */
public class FragmentExploreListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        fixHelper.fixfunc(new int[]{4109, 4110, 4111, 4112});
        sViewsWithIds.put(R.id.swipe_explore, 1);
        sViewsWithIds.put(R.id.recycler_explore, 2);
        sViewsWithIds.put(R.id.goto_top, 3);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final ImageButton gotoTop;
    /**
     * Private, and used only while constructing, to clear the root's tag.
     */
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerExplore;
    public final SwipeRefreshLayout swipeExplore;
    private long mDirtyFlags = -1L;

    public FragmentExploreListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the highest slot, 3, plus one. The id table above must map only into slots 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.gotoTop = (ImageButton) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the only view found by layout tag, so it is the only one whose tag is cleared.
        this.rootLayout.setTag(null);
        this.recyclerExplore = (RecyclerView) bindings[2];
        this.swipeExplore = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Runs after every field is assigned, so hasPendingBindings reports true until the
        // scheduled executeBindings runs.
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
     * Wraps a view inflated from this layout. A view whose tag does not match, or is null, throws
     * RuntimeException before any cast is tried.
     */
    public static FragmentExploreListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_explore_list_0".equals(view.getTag())) {
            return new FragmentExploreListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
