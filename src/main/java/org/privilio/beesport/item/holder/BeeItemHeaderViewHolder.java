package org.privilio.beesport.item.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.BeeItemHeaderBinding;
import org.privilio.beesport.item.model.BeeApiItemResultModel;

/**
 * The constructor is private, so instances come only from create(). The holder keeps the binding
 * and activity for the native bind methods.
 */
public class BeeItemHeaderViewHolder extends RecyclerView.ViewHolder {

    private BeeItemHeaderBinding binding;

    private Activity activity;
    private BeeApiItemResultModel resultModel;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{1889, 1890, 1891, 1892, 1893, 1894, 1895, 1896});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private BeeItemHeaderViewHolder(BeeItemHeaderBinding binding, Activity activity) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;

    }


    /**
     * The layout is inflated from the activity's inflater, not the parent's context.
     */
    public static BeeItemHeaderViewHolder create(ViewGroup parent, Activity activity) {
        return new BeeItemHeaderViewHolder(inflateBinding(activity, parent), activity);
    }

    private static BeeItemHeaderBinding inflateBinding(Activity activity, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. Adding the view
        // to parent here as well would give it two parents.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_bee_item_header, parent, false);
    }

    public native void a(BeeApiItemResultModel model);

    private native void A();

    private native void B();

    private native void a(View view, double ratio);

    private native float c(int rate);

    private native void y();

    private native void z();

    private native void C();

    /**
     * The ratios evaluate as 312/450 ≈ 0.693, 400/400 = 1.0 and 275/235 ≈ 1.170.
     */
    private float leftRatio = 312.0f / 450.0f;
    private float rightRatio = 400.0f / 400.0f;
    private float centerRatio = 275.0f / 235.0f;


}
