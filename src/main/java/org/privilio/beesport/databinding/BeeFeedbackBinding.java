/*
 * Binds the feedback form: an intro text, six question rows each with a checkbox, a content field,
 * an image selector with its images base view, a contact field, a submit button and a progress
 * wheel. initIdMap, run once from the static block, gives each of the 19 ids a slot. The
 * constructor casts each slot of the array mapBindings fills to its field's type. Nothing is bound
 * from data; pendingFlags only records whether a rebind is still owed, set by markDirty and
 * cleared by executeBindings.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.R;

public class BeeFeedbackBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final Button submitButton;
    public final EditText contactEditText;
    public final EditText contentEditText;
    public final RelativeLayout imageSelector;
    public final LinearLayout imagesBaseView;
    public final TextView feedbackText1;
    public final LinearLayout question1Layout;
    public final CheckBox question1Check;
    public final LinearLayout question2Layout;
    public final CheckBox question2Check;
    public final LinearLayout question3Layout;
    public final CheckBox question3Check;
    public final LinearLayout question4Layout;
    public final CheckBox question4Check;
    public final LinearLayout question5Layout;
    public final CheckBox question5Check;
    public final LinearLayout question6Layout;
    public final CheckBox question6Check;
    public final ProgressWheel progressBar;
    private long pendingFlags;
    private final ScrollView rootScrollView;

    static {
        fixHelper.fixfunc(new int[]{6833, 6834, 6835, 6836});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Slots follow layout order, and each question row sits next to its checkbox: question n's row
     * is slot 2n and its checkbox 2n+1, for example question 1 at 2 and 3 and question 6 at 12 and
     * 13.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_feedback_text_1, 1);
        sViewsWithIds.put(R.id.feedback_q1, 2);
        sViewsWithIds.put(R.id.feedback_q1_icon, 3);
        sViewsWithIds.put(R.id.feedback_q2, 4);
        sViewsWithIds.put(R.id.feedback_q2_icon, 5);
        sViewsWithIds.put(R.id.feedback_q3, 6);
        sViewsWithIds.put(R.id.feedback_q3_icon, 7);
        sViewsWithIds.put(R.id.feedback_q4, 8);
        sViewsWithIds.put(R.id.feedback_q4_icon, 9);
        sViewsWithIds.put(R.id.feedback_q5, 10);
        sViewsWithIds.put(R.id.feedback_q5_icon, 11);
        sViewsWithIds.put(R.id.feedback_q6, 12);
        sViewsWithIds.put(R.id.feedback_q6_icon, 13);
        sViewsWithIds.put(R.id.bee_feedback_content_edittext, 14);
        sViewsWithIds.put(R.id.bee_feedback_images_baseview, 15);
        sViewsWithIds.put(R.id.bee_feedback_image_selector, 16);
        sViewsWithIds.put(R.id.bee_feedback_contact_edittext, 17);
        sViewsWithIds.put(R.id.bee_feedback_commit_button, 18);
        sViewsWithIds.put(R.id.bee_feedback_progressbar, 19);
    }

    public BeeFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        // 20 is the highest slot in initIdMap (19) plus one for the root; the array needs a slot
        // for every index in the map, so a new id needs this count raised too.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Each cast must match the class of the view at that slot in the layout; a mismatch throws
        // ClassCastException here, at construction, not when the field is first used.
        this.submitButton = (Button) bindings[18];
        this.contactEditText = (EditText) bindings[17];
        this.contentEditText = (EditText) bindings[14];
        this.imageSelector = (RelativeLayout) bindings[16];
        this.imagesBaseView = (LinearLayout) bindings[15];
        this.progressBar = (ProgressWheel) bindings[19];
        this.feedbackText1 = (TextView) bindings[1];
        this.question1Layout = (LinearLayout) bindings[2];
        this.question1Check = (CheckBox) bindings[3];
        this.question2Layout = (LinearLayout) bindings[4];
        this.question2Check = (CheckBox) bindings[5];
        this.question3Layout = (LinearLayout) bindings[6];
        this.question3Check = (CheckBox) bindings[7];
        this.question4Layout = (LinearLayout) bindings[8];
        this.question4Check = (CheckBox) bindings[9];
        this.question5Layout = (LinearLayout) bindings[10];
        this.question5Check = (CheckBox) bindings[11];
        this.question6Layout = (LinearLayout) bindings[12];
        this.question6Check = (CheckBox) bindings[13];
        // The root ScrollView is not in the id map; it reaches slot 0 through its layout tag,
        // which is why that tag is cleared right after.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    /**
     * Stores a single flag rather than OR-ing bits, since no variable needs finer tracking;
     * requestRebind then has the framework call executeBindings.
     */
    public void markDirty() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Builds a new binding on each call; a view that already went through bind() has had its root
     * tag cleared and is rejected.
     */
    public static BeeFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_bee_feedback_0".equals(view.getTag())) {
            return new BeeFeedbackBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
