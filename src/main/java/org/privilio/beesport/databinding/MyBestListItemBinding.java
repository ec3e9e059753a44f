package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

/**
 * Binding for the view tagged "layout/fragment_bee_my_best_list_item_0": title and content texts.
 * It also has a native overload taking BeeMyExtraInfoItemModel.
 */
public class MyBestListItemBinding extends android.databinding.l {

    private static final android.databinding.l.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4695, 4696, 4697, 4698, 4699});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_my_best_title_textview, 1);
        sViewsWithIds.put(R.id.bee_my_best_content_textview, 2);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView contentTextView;
    public final RelativeLayout rootLayout;
    public final TextView titleTextView;
    private long dirtyFlags = -1L;

    public MyBestListItemBinding(android.databinding.d_2 bindingComponent, View root) {
        // Passes 1 here, where every other binding in this package passes 0.
        super(bindingComponent, root, 1);
        // 3 is the highest slot (2) plus one.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentTextView = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag makes a repeat bind() on this root fail.
        this.rootLayout.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        a(root);
        i();
    }

    public static MyBestListItemBinding bind(View view, android.databinding.d_2 bindingComponent) {
        // Only an exact match passes; a null tag throws too.
        if (!"layout/fragment_bee_my_best_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyBestListItemBinding(bindingComponent, view);
    }

    /**
     * A private native overload; it differs from the protected a(int, Object, int) only in its
     * parameter list.
     */
    private native boolean a(BeeMyExtraInfoItemModel myExtraInfo,
                             int fieldId);

    @Override
    protected native boolean a(int localFieldId, Object variable, int variableId);
    @Override
    protected native void b();
    @Override
    public native boolean c();
    public native void i();

}
