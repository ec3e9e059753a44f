package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ali.fixHelper;

/**
 * Here the root is itself the RecyclerView, and there are no other bound views.
 */
public class FoundIndexTeamListBinding extends android.databinding.l {

    private static final android.databinding.l.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4604, 4605, 4606, 4607});

        sIncludes = null;
        // A null map means only slot 0 is read.
        sViewsWithIds = null;

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final RecyclerView teamRecyclerView;
    private long dirtyFlags = -1L;
    public FoundIndexTeamListBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The layout's top view must be a RecyclerView, or this cast throws.
        this.teamRecyclerView = (RecyclerView) bindings[0];
        // Clearing the tag means a second bind() on this view is rejected.
        this.teamRecyclerView.setTag(null);
        a(root);
        i();
    }

    public static FoundIndexTeamListBinding bind(View view, android.databinding.d_2 bindingComponent) {
        // Only an exact match passes; a null tag throws too.
        if (!"layout/fragment_bee_found_index_team_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoundIndexTeamListBinding(bindingComponent, view);
    }

    @Override
    protected native boolean a(int localFieldId, Object variable, int variableId);
    @Override
    protected native void b();
    @Override
    public native boolean c();
    public native void i();

}
