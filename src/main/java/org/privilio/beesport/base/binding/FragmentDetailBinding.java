/*
 * Holds direct references to the views of the layout whose root is tagged
 * "layout/fragment_detail_0", so callers can reach them without findViewById lookups. The
 * constructor asks the data binding base class to walk the inflated tree once and put each view
 * into a 24-slot array. sViewsWithIds places every view with a listed ID at its slot, slot 0 holds
 * the root, and the constructor then casts each slot into a final field. The layout declares no
 * variables or expressions, so the binding cycle only tracks a dirty flag: invalidateAll sets it
 * and schedules a rebind, and executeBindings clears it without writing to any view.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.chart.BeeChartView;
import org.privilio.beesport.sport.view.widget.BeeScrollView;

public class FragmentDetailBinding
 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID in the layout to its slot in the array that mapBindings fills. IDs take
     * slots 1 to 23 and the root takes slot 0, which is why the array size passed in the
     * constructor is 24.
     */
    private static final SparseIntArray sViewsWithIds;
    
    public final LinearLayout climbBaseView;
    public final LinearLayout frequencyBaseView;
    public final FrameLayout frequencyMarginView;
    public final LinearLayout buttonUpDown;
    public final BeeChartView chartClimb;
    public final BeeChartView chartFrequency;
    public final BeeChartView chartMatch;
    public final BeeChartView chartSteps;
    public final LinearLayout deDataView;
    public final RelativeLayout floatButton;
    public final ImageView imageUpDown;
    public final LinearLayout linearDown;
    public final LinearLayout linearWhole;
    public final RecyclerView recyclerDetail;
    public final RelativeLayout relativeRy;
    public final BeeScrollView scrollDetail;
    public final TextView textDistanceKm;
    public final TextView textTimeKm;
    public final LinearLayout stepsBaseView;
    public final RelativeLayout paceDetailSubtitle;
    public final RelativeLayout paceDetailTitle;
    public final HorizontalScrollView paceScrollView;
    public final RelativeLayout paceTitleBaseView;
    private final RelativeLayout mboundView0;
    /**
     * Bit set of work waiting for a rebind. It starts with every bit set, so hasPendingBindings is
     * true even before the first pass, and the constructor's invalidateAll narrows it to 0x1.
     * Every read and write happens while synchronized on this binding.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // registers the native method implementations
        fixHelper.fixfunc(new int[]{2286, 2287, 2288, 2289});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_detail, 1);
        sViewsWithIds.put(R.id.linear_whole, 2);
        sViewsWithIds.put(R.id.bee_pace_title_baseview, 3);
        sViewsWithIds.put(R.id.bee_pace_scrollview, 4);
        sViewsWithIds.put(R.id.chart_match, 5);
        sViewsWithIds.put(R.id.bee_pace_detail_title, 6);
        sViewsWithIds.put(R.id.bee_pace_detail_subtitle, 7);
        sViewsWithIds.put(R.id.text_distance_km, 8);
        sViewsWithIds.put(R.id.text_time_km, 9);
        sViewsWithIds.put(R.id.relative_ry, 10);
        sViewsWithIds.put(R.id.de_data_view, 11);
        sViewsWithIds.put(R.id.recycler_detail, 12);
        sViewsWithIds.put(R.id.linear_down, 13);
        sViewsWithIds.put(R.id.button_up_down, 14);
        sViewsWithIds.put(R.id.image_up_down, 15);
        sViewsWithIds.put(R.id.bee_chart_frequnence_baseview, 16);
        sViewsWithIds.put(R.id.bee_chart_frequnence_marginview, 17);
        sViewsWithIds.put(R.id.chart_frequnence, 18);
        sViewsWithIds.put(R.id.bee_chart_steps_baseview, 19);
        sViewsWithIds.put(R.id.chart_steps, 20);
        sViewsWithIds.put(R.id.bee_chart_climb_baseview, 21);
        sViewsWithIds.put(R.id.chart_climb, 22);
        sViewsWithIds.put(R.id.float_button, 23);
        // never true; only references Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable slots; it is 0 because nothing in this
        // layout is observed.
        super(bindingComponent, root, 0);
        // Walks the view tree once. A slot whose ID is missing from the inflated layout stays
        // null, and the field cast from that slot is then null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.climbBaseView = (LinearLayout) bindings[21];
        this.frequencyBaseView = (LinearLayout) bindings[16];
        this.frequencyMarginView = (FrameLayout) bindings[17];
        this.stepsBaseView = (LinearLayout) bindings[19];
        this.paceDetailSubtitle = (RelativeLayout) bindings[7];
        this.paceDetailTitle = (RelativeLayout) bindings[6];
        this.paceScrollView = (HorizontalScrollView) bindings[4];
        this.paceTitleBaseView = (RelativeLayout) bindings[3];
        this.buttonUpDown = (LinearLayout) bindings[14];
        this.chartClimb = (BeeChartView) bindings[22];
        this.chartFrequency = (BeeChartView) bindings[18];
        this.chartMatch = (BeeChartView) bindings[5];
        this.chartSteps = (BeeChartView) bindings[20];
        this.deDataView = (LinearLayout) bindings[11];
        this.floatButton = (RelativeLayout) bindings[23];
        this.imageUpDown = (ImageView) bindings[15];
        this.linearDown = (LinearLayout) bindings[13];
        this.linearWhole = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding tag left on the root during inflation; setRootTag below then links
        // the root back to this binding.
        this.mboundView0.setTag(null);
        this.recyclerDetail = (RecyclerView) bindings[12];
        this.relativeRy = (RelativeLayout) bindings[10];
        this.scrollDetail = (BeeScrollView) bindings[1];
        this.textDistanceKm = (TextView) bindings[8];
        this.textTimeKm = (TextView) bindings[9];
        setRootTag(root);
        // Schedules the first binding pass; until a pass runs, the flags keep hasPendingBindings
        // true.
        invalidateAll();
    }

    /**
     * True from construction until a binding pass runs, and true again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock but calls requestRebind outside it, so the lock is not held
     * while the rebind is queued.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every change: no observable is registered, so nothing can dirty this
     * binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flags, which is what makes hasPendingBindings false; the layout has no
     * expressions, so no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    /**
     * Accepts only a root tagged "layout/fragment_detail_0", the tag the data binding library puts
     * on this layout's root when inflating it. Any other view, including one with no tag, gets a
     * RuntimeException naming the tag it had.
     */
    public static FragmentDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_detail_0".equals(view.getTag())) {
            return new FragmentDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
