/*
 * Binds the activity_bee_phone_bind layout's views to typed fields: a ScrollView root with a
 * RelativeLayout at slot 1, a title text, phone-number and verify-number edit fields, a
 * verify-code text and button, and a commit button. The static block assigns slots 2 to 7 by view
 * id, the constructor casts each of the eight slots that mapBindings returns, and bind() rejects
 * any root whose layout tag differs. Nothing is written into the views; mDirtyFlags only tracks
 * whether a rebind is pending between invalidateAll() and executeBindings().
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class ActivityBeePhoneBindBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button commitButton;
    public final EditText phoneNumberEdit;
    public final TextView bindTitleText;
    public final Button verifyCodeButton;
    public final TextView verifyCodeText;
    public final EditText verifyNumberEdit;
    private final ScrollView mboundView0;
    /**
     * Slot 1 has no entry in sViewsWithIds, so mapBindings fills it from the view's own binding
     * tag, which the constructor then clears just as it does the root's.
     */
    private final RelativeLayout mboundView1;
    private long mDirtyFlags = -1L;

    public ActivityBeePhoneBindBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 and 1 for the two containers and 2 to 7 for the ids registered in the
        // static block; adding a view there means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[7];
        this.phoneNumberEdit = (EditText) bindings[3];
        this.bindTitleText = (TextView) bindings[2];
        this.verifyCodeButton = (Button) bindings[6];
        this.verifyCodeText = (TextView) bindings[4];
        this.verifyNumberEdit = (EditText) bindings[5];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called once every field is assigned, leaving mDirtyFlags at 0x1 so hasPendingBindings()
        // reports true until the first executeBindings().
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    static {
        // binds the native method bodies before anything else runs
        fixHelper.fixfunc(new int[]{7528, 7529, 7530, 7531});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_phone_bind_textview, 2);
        sViewsWithIds.put(R.id.bee_phone_bind_phone_number_edittext, 3);
        sViewsWithIds.put(R.id.bee_phone_bind_verify_code_textview, 4);
        sViewsWithIds.put(R.id.bee_phone_bind_veryfy_number_edittext, 5);
        sViewsWithIds.put(R.id.bee_phone_bind_verify_code_button, 6);
        sViewsWithIds.put(R.id.bee_phone_bind_commit_button, 7);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ActivityBeePhoneBindBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag makes equals return false, so the exception message then shows "null" instead
        // of a layout name.
        if (!"layout/activity_bee_phone_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeePhoneBindBinding(bindingComponent, view);
    }

    /**
     * Returns false for every id, telling the caller that this binding took no variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
