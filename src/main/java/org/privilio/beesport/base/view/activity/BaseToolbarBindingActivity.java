/*
 * Binds the subclass page layout inside the toolbar frame. After BaseToolbarActivity.onCreate
 * inflates pageView, it is bound as T, and then onViewBound and initViews run in that order.
 */
package org.privilio.beesport.base.view.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

public abstract class BaseToolbarBindingActivity<T extends ViewDataBinding> extends BaseToolbarActivity
{

    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.bind(pageView);
        onViewBound();
        initViews();
    }

    protected void onViewBound()
    {

    }

    protected void initViews()
    {

    }
}
