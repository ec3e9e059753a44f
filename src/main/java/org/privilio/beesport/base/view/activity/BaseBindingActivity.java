package org.privilio.beesport.base.view.activity;

import a.does.not.Exists0;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

/**
 * Generic base whose binding field is typed T for subclasses. onCreate binds the content view, then
 * runs the hooks onViewBound() and initViews().
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity{

    protected T binding;

    // The method bodies are registered by fixHelper
    static
    {
        fixHelper.fixfunc(new int[]{6037, 6038, 6039});
        if (Build.VERSION.SDK_INT <= 0)
        {
            Exists0.class.toString();
        }
    }

    // the binding is ready
    protected void onViewBound() {
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.bind(contentView);
        onViewBound();
        initViews();
    }
}
