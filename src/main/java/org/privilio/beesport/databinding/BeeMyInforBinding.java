/*
 * Holds the widgets of a personal profile screen: avatar with a progress wheel, nick, id, a QR
 * code image, area, gender, age, height and weight rows with their indicator images, all in a
 * scroll view. It also observes one field of type BeeApiMyInforModel. The constructor maps the
 * whole tree in one pass into 28 slots, clears the tags of the root and of the six row layouts
 * found by tag, then marks everything dirty. A model change reaches onFieldChange, which hands it
 * to onMyInforChanged to raise the model bit and ask for a rebind; executeBindings then only takes
 * and clears the bits, as no view value is bound.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.R;
import org.privilio.beesport.my.model.BeeApiMyInforModel;

public class BeeMyInforBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Ids start at slot 7 because slot 0 is the root and slots 1 to 6 hold row layouts that
        // mapBindings locates by tag, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_myinfo_avatar_indicator, 7);
        sViewsWithIds.put(R.id.avatar_imageview, 8);
        sViewsWithIds.put(R.id.bee_myinfo_progressbar, 9);
        sViewsWithIds.put(R.id.bee_myinfo_nick_indicator, 10);
        sViewsWithIds.put(R.id.nick_textview, 11);
        sViewsWithIds.put(R.id.id_textview, 12);
        sViewsWithIds.put(R.id.bee_myinfor_qrcode_layout, 13);
        sViewsWithIds.put(R.id.bee_myinfo_qrcode_indicator, 14);
        sViewsWithIds.put(R.id.qrcode_imageview, 15);
        sViewsWithIds.put(R.id.bee_myinfor_area_layout, 16);
        sViewsWithIds.put(R.id.bee_myinfo_area_indicator, 17);
        sViewsWithIds.put(R.id.area_textview, 18);
        sViewsWithIds.put(R.id.bee_myinfo_gender_indicator, 19);
        sViewsWithIds.put(R.id.bee_myinfo_gender_textview, 20);
        sViewsWithIds.put(R.id.bee_myinfo_age_indicator, 21);
        sViewsWithIds.put(R.id.bee_myinfo_age_textview, 22);
        sViewsWithIds.put(R.id.bee_myinfo_height_indicator, 23);
        sViewsWithIds.put(R.id.bee_myinfo_height_textview, 24);
        sViewsWithIds.put(R.id.bee_myinfor_weight_layout, 25);
        sViewsWithIds.put(R.id.bee_myinfo_weight_indicator, 26);
        sViewsWithIds.put(R.id.bee_myinfo_weight_textview, 27);
    }

    public final TextView areaTextView;
    public final ImageView avatarImageView;
    public final ImageView ageIndicatorImageView;
    public final TextView ageTextView;
    public final ImageView areaIndicatorImageView;
    public final ImageView avatarIndicatorImageView;
    public final ImageView genderIndicatorImageView;
    public final TextView genderTextView;
    public final ImageView heightIndicatorImageView;
    public final TextView heightTextView;
    public final ImageView nickIndicatorImageView;
    public final ProgressWheel progressWheel;
    public final ImageView qrcodeIndicatorImageView;
    public final ImageView weightIndicatorImageView;
    public final TextView weightTextView;
    public final RelativeLayout rowLayout5;
    public final RelativeLayout areaLayout;
    public final RelativeLayout rowLayout1;
    public final RelativeLayout rowLayout4;
    public final RelativeLayout rowLayout6;
    public final RelativeLayout rowLayout3;
    public final RelativeLayout rowLayout2;
    public final RelativeLayout qrcodeLayout;
    public final RelativeLayout weightLayout;
    public final TextView idTextView;
    private final ScrollView rootScrollView;
    public final TextView nickTextView;
    public final ImageView qrcodeImageView;

    /**
     * Bit 0x1 marks the observed model changed and 0x2 marks a full invalidation; -1 sets both,
     * and every other bit, before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public BeeMyInforBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed field, local id 0, handled in onFieldChange.
        super(bindingComponent, root, 1);
        // 28 slots: root at 0, tagged rows at 1 to 6, and the 21 mapped ids at 7 to 27.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.areaTextView = (TextView) bindings[18];
        this.avatarImageView = (ImageView) bindings[8];
        this.ageIndicatorImageView = (ImageView) bindings[21];
        this.ageTextView = (TextView) bindings[22];
        this.areaIndicatorImageView = (ImageView) bindings[17];
        this.avatarIndicatorImageView = (ImageView) bindings[7];
        this.genderIndicatorImageView = (ImageView) bindings[19];
        this.genderTextView = (TextView) bindings[20];
        this.heightIndicatorImageView = (ImageView) bindings[23];
        this.heightTextView = (TextView) bindings[24];
        this.nickIndicatorImageView = (ImageView) bindings[10];
        this.progressWheel = (ProgressWheel) bindings[9];
        this.qrcodeIndicatorImageView = (ImageView) bindings[14];
        this.weightIndicatorImageView = (ImageView) bindings[26];
        this.weightTextView = (TextView) bindings[27];
        this.rowLayout5 = (RelativeLayout) bindings[5];
        // Each row found by tag has that tag cleared after mapping; areaLayout, qrcodeLayout and
        // weightLayout are found by id, so their tags are left alone.
        this.rowLayout5.setTag(null);
        this.areaLayout = (RelativeLayout) bindings[16];
        this.rowLayout1 = (RelativeLayout) bindings[1];
        this.rowLayout1.setTag(null);
        this.rowLayout4 = (RelativeLayout) bindings[4];
        this.rowLayout4.setTag(null);
        this.rowLayout6 = (RelativeLayout) bindings[6];
        this.rowLayout6.setTag(null);
        this.rowLayout3 = (RelativeLayout) bindings[3];
        this.rowLayout3.setTag(null);
        this.rowLayout2 = (RelativeLayout) bindings[2];
        this.rowLayout2.setTag(null);
        this.qrcodeLayout = (RelativeLayout) bindings[13];
        this.weightLayout = (RelativeLayout) bindings[25];
        this.idTextView = (TextView) bindings[12];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clearing the root tag removes the layout tag bind checked, so binding this root again
        // throws.
        this.rootScrollView.setTag(null);
        this.nickTextView = (TextView) bindings[11];
        this.qrcodeImageView = (ImageView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 because 0x1 is reserved for model changes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is set; only executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is observed; any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0:
                // Throws ClassCastException if the object observed under local id 0 is not this
                // model type.
                return onMyInforChanged((BeeApiMyInforModel) object, fieldId);
        }
        return false;
    }

    private boolean onMyInforChanged(BeeApiMyInforModel MyInfor, int fieldId) {
        // Only fieldId 0 raises the model bit; a change reported as fieldId 3, say, returns false
        // and the flags stay as they were.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // True makes the base class schedule a rebind for this change.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block keeps a model bit set by another thread from
        // being lost between the two steps.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BeeMyInforBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals and the message ends in null.
        if (!"layout/activity_bee_my_infor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMyInforBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
