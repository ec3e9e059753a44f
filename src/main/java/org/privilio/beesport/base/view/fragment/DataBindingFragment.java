/*
 * Binds the content layout under the toolbar page to a generated data binding once the view
 * exists. It binds contentView, which CommonFragment inflated, and then runs the subclass's
 * initData before loadData, so both can use the binding.
 */
package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists2;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;

public abstract class DataBindingFragment<T extends ViewDataBinding> extends CommonFragment {
    /**
     * Typed by T; onViewCreated binds it to contentView.
     */
    protected T binding;

    static {
        fixHelper.fixfunc(new int[]{675, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Binds contentView, then initData before loadData.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is only set when getLayoutId is above 0, so a subclass must give a content
        // layout for the binding to have a view.
        binding = DataBindingUtil.bind(contentView);
        initData();
        loadData();
    }

    protected abstract void initData();

    protected abstract void loadData();
}
