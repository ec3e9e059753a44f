/*
 * Binds the content view that StatusPageFragment inflated into its frame to a generated data
 * binding once the view exists. It then runs initData before loadData, so the binding is ready for
 * both.
 */
package org.privilio.beesport.base.view.fragment.page;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

public abstract class BindingPageFragment<T extends ViewDataBinding> extends StatusPageFragment {
    protected T binding;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(contentView);

        initData();
        loadData();
    }

    protected abstract void initData();

    protected abstract void loadData();
}
