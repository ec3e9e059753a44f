package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists2;

import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;

public abstract class DataBindingFragment<T extends ViewDataBinding> extends CommonFragment {
    /**
     * Typed by T. Nothing in this class assigns it.
     */
    protected T binding;

    static {
        fixHelper.fixfunc(new int[]{675, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    /**
     * Subclass hooks: initData for setup, loadData for fetching.
     */
    protected abstract void initData();

    protected abstract void loadData();
}
