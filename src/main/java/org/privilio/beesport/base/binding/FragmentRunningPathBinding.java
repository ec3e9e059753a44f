/*
 * Binds the running-path fragment layout: it keeps references to the map, the buttons and the
 * sport-info panels, and writes two strings from a BeePaceModel into the duration and distance
 * texts. The constructor fills a 19-slot array through mapBindings. Slots 1 to 8 are views found
 * by their binding tags and slots 9 to 18 are views found by ID, and the constructor clears the
 * tags after storing the views. setViewModel registers the model in the one observed slot, sets
 * dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears both bits under the lock and, if either was set, copies the two texts from the model.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.amap.api.maps.MapView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.sport.viewmodel.BeePaceModel;

public class FragmentRunningPathBinding
 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final TextView altitudeText;
    public final TextView calorieText;
    public final RelativeLayout rootLayout;
    private final TextView cadenceText;
    public final TextView distanceText;
    public final TextView durationText;
    public final TextView heartRateText;
    private final TextView paceText;
    public final ImageButton paceLocateButton;
    public final ImageButton privacySatelliteButton;
    public final ImageButton privacySwitchButton;
    public final LinearLayout runningIndexSportInfoForSave;
    public final RelativeLayout snapBaseView;
    public final LinearLayout linerDurationForSavePage;
    public final MapView mapView;
    public final LinearLayout runningPathDataBaseView;
    public final RelativeLayout runningIndexSportInfo;
    private BeePaceModel mViewModel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // registers the native method implementations
        fixHelper.fixfunc(new int[]{2327, 2328, 2329, 2330, 2331, 2332});
        sIncludes = null;
        // IDs come from both org.privilio.beesport.R and org.privilio.beesport.base.R. Each maps
        // to a slot from 9 to 18, above the eight tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amap, 9);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.pace_locate, 10);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.privacy_switch, 11);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.privacy_satellite, 12);
        sViewsWithIds.put(R.id.running_index_sport_info, 13);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.bee_running_path_data_baseview, 14);
        sViewsWithIds.put(R.id.running_index_sport_info_for_save_page, 15);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.liner_duration_for_save_page, 16);
        sViewsWithIds.put(org.privilio.beesport.base.R.id.image_duration_for_save_page, 17);
        sViewsWithIds.put(R.id.snap_baseview, 18);
        // never true; only references Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentRunningPathBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, slot 0, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        // The size 19 covers slot 0 for the root and the highest ID slot, 18.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.altitudeText = (TextView) bindings[7];
        // Views in slots 0 to 8 were found through tags set at inflation, and each tag is cleared
        // right after its view is stored.
        this.altitudeText.setTag(null);
        this.calorieText = (TextView) bindings[2];
        this.calorieText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cadenceText = (TextView) bindings[6];
        this.cadenceText.setTag(null);
        this.distanceText = (TextView) bindings[3];
        this.distanceText.setTag(null);
        this.durationText = (TextView) bindings[1];
        this.durationText.setTag(null);
        this.heartRateText = (TextView) bindings[8];
        this.heartRateText.setTag(null);
        this.paceText = (TextView) bindings[4];
        this.paceText.setTag(null);
        this.paceLocateButton = (ImageButton) bindings[10];
        this.privacySatelliteButton = (ImageButton) bindings[12];
        this.privacySwitchButton = (ImageButton) bindings[11];
        this.runningIndexSportInfoForSave = (LinearLayout) bindings[15];
        this.snapBaseView = (RelativeLayout) bindings[18];
        this.linerDurationForSavePage = (LinearLayout) bindings[16];
        this.mapView = (MapView) bindings[9];
        this.runningPathDataBaseView = (LinearLayout) bindings[14];
        this.runningIndexSportInfo = (RelativeLayout) bindings[13];
        this.speedText = (TextView) bindings[5];
        this.speedText.setTag(null);
        this.imageDurationForSavePage = (ImageView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }
    private final TextView speedText;
    public final ImageView imageDurationForSavePage;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x2 is the invalidate-all bit, kept apart from the model bit 0x1. executeBindings tests the
     * mask 0x3, so either bit makes it refresh the texts.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Accepts only PropertyIds.viewModel and returns true so the caller knows the variable was
     * used; a value that is not a BeePaceModel fails the cast. Any other ID returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case PropertyIds.viewModel:
                setViewModel((BeePaceModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(BeePaceModel viewModel) {
        // Moves the observer to the new model: the model that was in slot 0 is no longer observed,
        // and if the new one is null, nothing is.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel changed, then requests the rebind
        // that will read the new model.
        notifyPropertyChanged(PropertyIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BeePaceModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (PropertyIds._all) sets bit 0x1 and returns true. A change to any
     * single property returns false, so it does not refresh the texts.
     */
    private boolean onChangeViewModel(BeePaceModel viewModel, int fieldId) {
        switch (fieldId) {
            case PropertyIds._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags in one locked step, so a bit that another thread sets after
        // the snapshot stays set for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BeePaceModel viewModel = this.mViewModel;
        String textDuration = null;
        String textDistance = null;
        // Example: after setViewModel the flags hold 0x1, and 0x1 & 0x3 is non-zero, so the texts
        // are refreshed. With a null model both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                textDuration = viewModel.getText_duration();
                textDistance = viewModel.getText_distance();
            }
            // the duration and distance texts show the model's text_duration and text_distance
            this.durationText.setText(textDuration);
            this.distanceText.setText(textDistance);
        }
    }
    
    /**
     * Only a root tagged "layout/fragment_running_path_0" is accepted; any other view throws a
     * RuntimeException naming the tag it had.
     */
    public static FragmentRunningPathBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_running_path_0".equals(view.getTag())) {
            return new FragmentRunningPathBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
