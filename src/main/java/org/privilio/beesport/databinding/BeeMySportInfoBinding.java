/*
 * Holds the widgets of a sport summary screen: best-record and achievement sections, a diary block
 * with title, distance and day count, a date toolbar with previous and next layouts, and a project
 * chart view with a blank-state text and an icon button. The root is a scroll view at slot 0
 * wrapping a linear layout at slot 1, which is located by tag; every other widget is located by id
 * in slots 2 to 21. The constructor fills the fields from one mapBindings pass, clears the two
 * tags and marks the binding dirty. No value is bound, so executeBindings only resets the dirty
 * flag.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.chart.BeeChartView;

public class BeeMySportInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Ids start at slot 2 because slot 0 is the scroll view root and slot 1 is the inner
        // linear layout found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.best_record_baseview, 2);
        sViewsWithIds.put(R.id.bee_sportinfo_best_record, 3);
        sViewsWithIds.put(R.id.best_record_list_baseview, 4);
        sViewsWithIds.put(R.id.my_achieve_baseview, 5);
        sViewsWithIds.put(R.id.bee_sportinfo_my_achieve, 6);
        sViewsWithIds.put(R.id.my_achieve_list_baseview, 7);
        sViewsWithIds.put(R.id.list_relative_layout, 8);
        sViewsWithIds.put(R.id.list_title_liner_layout, 9);
        sViewsWithIds.put(R.id.bee_diary_title, 10);
        sViewsWithIds.put(R.id.list_toolbar_liner_layout, 11);
        sViewsWithIds.put(R.id.bee_my_list_toolbar_date_textview, 12);
        sViewsWithIds.put(R.id.bee_my_list_toolbar_previous_layout, 13);
        sViewsWithIds.put(R.id.bee_my_list_toolbar_next_layout, 14);
        sViewsWithIds.put(R.id.bee_my_diary_distance, 15);
        sViewsWithIds.put(R.id.bee_my_diary_days, 16);
        sViewsWithIds.put(R.id.bee_my_list_chartview_outer_view, 17);
        sViewsWithIds.put(R.id.bee_my_list_chartview_blank_view, 18);
        sViewsWithIds.put(R.id.bee_my_list_chartview, 19);
        sViewsWithIds.put(R.id.list_chart_icon_view, 20);
        sViewsWithIds.put(R.id.list_chart_button, 21);
    }

    public final TextView diaryTitleTextView;
    public final TextView diaryDaysTextView;
    public final TextView diaryDistanceTextView;
    public final BeeChartView chartView;
    public final TextView chartBlankTextView;
    public final RelativeLayout chartOuterLayout;
    public final TextView toolbarDateTextView;
    public final LinearLayout nextLayout;
    public final LinearLayout previousLayout;
    public final TextView bestRecordTextView;
    public final TextView myAchieveTextView;
    public final LinearLayout bestRecordBaseLayout;
    public final LinearLayout bestRecordListLayout;
    public final Button chartButton;
    public final LinearLayout chartIconLayout;
    public final LinearLayout rootLayout;
    public final RelativeLayout listRelativeLayout;
    public final RelativeLayout listTitleLayout;
    public final RelativeLayout listToolbarLayout;
    private final ScrollView rootScrollView;
    public final LinearLayout myAchieveLayout;
    public final LinearLayout myAchieveListLayout;

    /**
     * All bits set at start, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public BeeMySportInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so no model change can trigger a rebind; only invalidateAll does.
        super(bindingComponent, root, 0);
        // 22 slots: root at 0, inner layout at 1 and the 20 mapped ids at 2 to 21.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.diaryTitleTextView = (TextView) bindings[10];
        this.diaryDaysTextView = (TextView) bindings[16];
        this.diaryDistanceTextView = (TextView) bindings[15];
        // The cast needs the layout to declare this project chart class under that id, or it
        // throws ClassCastException.
        this.chartView = (BeeChartView) bindings[19];
        this.chartBlankTextView = (TextView) bindings[18];
        this.chartOuterLayout = (RelativeLayout) bindings[17];
        this.toolbarDateTextView = (TextView) bindings[12];
        this.nextLayout = (LinearLayout) bindings[14];
        this.previousLayout = (LinearLayout) bindings[13];
        this.bestRecordTextView = (TextView) bindings[3];
        this.myAchieveTextView = (TextView) bindings[6];
        this.bestRecordBaseLayout = (LinearLayout) bindings[2];
        this.bestRecordListLayout = (LinearLayout) bindings[4];
        this.chartButton = (Button) bindings[21];
        this.chartIconLayout = (LinearLayout) bindings[20];
        this.rootLayout = (LinearLayout) bindings[1];
        // The inner layout was found by its tag, so that tag is cleared once it sits in slot 1.
        this.rootLayout.setTag(null);
        this.listRelativeLayout = (RelativeLayout) bindings[8];
        this.listTitleLayout = (RelativeLayout) bindings[9];
        this.listToolbarLayout = (RelativeLayout) bindings[11];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clearing the root tag removes the layout tag bind checked; a second bind on this root
        // throws.
        this.rootScrollView.setTag(null);
        this.myAchieveLayout = (LinearLayout) bindings[5];
        this.myAchieveListLayout = (LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag because nothing is observed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the flag is set; only executeBindings resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the same lock invalidateAll uses, so an invalidation
        // from another thread is not lost between read and reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BeeMySportInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals and appears as null in the message.
        if (!"layout/activity_bee_my_sport_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMySportInfoBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
