/*
 * Binds fragment_bee_person_home_header, whose root is a ScrollView. The constructor maps the tree
 * into 25 slots: slot 0 is the root, found by its layout tag, and slots 1 to 24 come from
 * sViewsWithIds. Each slot is then cast into a final field. Slots 1 to 10 hold the views whose ids
 * carry expert names, and slots 11 to 18 hold a second set of avatar, gender, nickname, focus and
 * fans views without that suffix. The layout has no variables, so a rebind only clears the dirty
 * flag.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.indicator.BeeTabIndicator;

public class FragmentBeePersonHomeHeaderBinding extends android.databinding.ViewDataBinding {
    static
    {
        fixHelper.fixfunc(new int[]{3903, 3904, 3905, 3906});
    }
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block further down. Static initializers run in textual order, so the
     * table is complete before any constructor reads it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final CircleImageView beePersonHomeAvatarImageView;
    public final CircleImageView beePersonHomeAvatarImageViewExpert;
    public final ImageView beePersonHomeBackground;
    public final ImageView beePersonHomeBackgroundExpert;
    public final FrameLayout beePersonHomeContentLayout;
    public final ImageView beePersonHomeExproGenderImageView;
    public final TextView beePersonHomeFansTextView;
    public final TextView beePersonHomeFansTextViewExpert;
    public final Button beePersonHomeFocusButton;
    public final Button beePersonHomeFocusButtonExpert;
    public final TextView beePersonHomeFocusTextView;
    public final TextView beePersonHomeFocusTextViewExpert;
    public final ImageView beePersonHomeGenderImageView;
    public final TextView beePersonHomeMemoTextView;
    public final TextView beePersonHomeNickTextView;
    public final TextView beePersonHomeNickTextViewExpert;
    public final TextView beePersonHomeTabBestTextView;
    public final TextView beePersonHomeTabDynamicTextView;
    public final TextView beePersonHomeTabGroupTextView;
    public final BeeTabIndicator beePersonHomeTabIndicator;
    public final RelativeLayout imageBackLayout;
    public final LinearLayout personFeedTab;
    public final RelativeLayout personHomeExpertHead;
    public final ScrollView personHomeScrollView;
    public final RelativeLayout personHomeHead;
    /**
     * Nonzero means a rebind is pending; it starts at -1 and is only touched under this object's
     * lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 24 are each used once, leaving slot 0 for the root. The constructor's count
        // of 25 must stay one above the largest slot listed here.
        sViewsWithIds.put(R.id.person_home_expert_head, 1);
        // The image_back id is stored in the imageBackLayout field, in slot 2.
        sViewsWithIds.put(R.id.image_back, 2);
        sViewsWithIds.put(R.id.bee_person_home_background_expert, 3);
        sViewsWithIds.put(R.id.bee_person_home_avatar_imageview_expert, 4);
        sViewsWithIds.put(R.id.bee_person_home_expro_gender_imageview, 5);
        sViewsWithIds.put(R.id.bee_person_home_nick_textview_expert, 6);
        sViewsWithIds.put(R.id.bee_person_home_memo_textview, 7);
        sViewsWithIds.put(R.id.bee_person_home_focus_textview_expert, 8);
        sViewsWithIds.put(R.id.bee_person_home_fans_textview_expert, 9);
        sViewsWithIds.put(R.id.bee_person_home_focus_button_expert, 10);
        sViewsWithIds.put(R.id.person_home_head, 11);
        sViewsWithIds.put(R.id.bee_person_home_background, 12);
        sViewsWithIds.put(R.id.bee_person_home_avatar_imageview, 13);
        sViewsWithIds.put(R.id.bee_person_home_gender_imageview, 14);
        sViewsWithIds.put(R.id.bee_person_home_focus_button, 15);
        sViewsWithIds.put(R.id.bee_person_home_nick_textview, 16);
        sViewsWithIds.put(R.id.bee_person_home_focus_textview, 17);
        sViewsWithIds.put(R.id.bee_person_home_fans_textview, 18);
        sViewsWithIds.put(R.id.person_feed_tab, 19);
        sViewsWithIds.put(R.id.bee_person_home_tab_best_textview, 20);
        sViewsWithIds.put(R.id.bee_person_home_tab_dynamic_textview, 21);
        sViewsWithIds.put(R.id.bee_person_home_tab_group_textview, 22);
        sViewsWithIds.put(R.id.bee_person_home_tab_indicator, 23);
        sViewsWithIds.put(R.id.bee_person_home_contet_layout, 24);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentBeePersonHomeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 25 slots give indices 0 to 24. A slot number in the table at or beyond the count would
        // fall outside this array.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.beePersonHomeAvatarImageView = (CircleImageView) bindings[13];
        this.beePersonHomeAvatarImageViewExpert = (CircleImageView) bindings[4];
        this.beePersonHomeBackground = (ImageView) bindings[12];
        this.beePersonHomeBackgroundExpert = (ImageView) bindings[3];
        this.beePersonHomeContentLayout = (FrameLayout) bindings[24];
        this.beePersonHomeExproGenderImageView = (ImageView) bindings[5];
        this.beePersonHomeFansTextView = (TextView) bindings[18];
        this.beePersonHomeFansTextViewExpert = (TextView) bindings[9];
        this.beePersonHomeFocusButton = (Button) bindings[15];
        this.beePersonHomeFocusButtonExpert = (Button) bindings[10];
        this.beePersonHomeFocusTextView = (TextView) bindings[17];
        this.beePersonHomeFocusTextViewExpert = (TextView) bindings[8];
        this.beePersonHomeGenderImageView = (ImageView) bindings[14];
        this.beePersonHomeMemoTextView = (TextView) bindings[7];
        this.beePersonHomeNickTextView = (TextView) bindings[16];
        this.beePersonHomeNickTextViewExpert = (TextView) bindings[6];
        this.beePersonHomeTabBestTextView = (TextView) bindings[20];
        this.beePersonHomeTabDynamicTextView = (TextView) bindings[21];
        this.beePersonHomeTabGroupTextView = (TextView) bindings[22];
        this.beePersonHomeTabIndicator = (BeeTabIndicator) bindings[23];
        this.imageBackLayout = (RelativeLayout) bindings[2];
        this.personFeedTab = (LinearLayout) bindings[19];
        this.personHomeExpertHead = (RelativeLayout) bindings[1];
        // The root is the only view here found by layout tag rather than id, so it is the only one
        // whose tag is cleared.
        this.personHomeScrollView = (ScrollView) bindings[0];
        this.personHomeScrollView.setTag(null);
        this.personHomeHead = (RelativeLayout) bindings[11];
        // Attaches this binding to the root, and invalidateAll then schedules the first, empty
        // rebind.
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
     * The tag check stops a view from another layout from reaching the 25 casts in the
     * constructor. A mismatched or null tag throws RuntimeException.
     */
    public static FragmentBeePersonHomeHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_person_home_header_0".equals(view.getTag())) {
            return new FragmentBeePersonHomeHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
