package org.privilio.beesport.base.view.activity;

import a.does.not.Exists0;

import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

/**
 * Generic base whose binding field is typed T for subclasses. onCreate is native, so the static
 * block runs before any instance exists.
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity{

    protected T binding;

    // The native method bodies are registered by fixHelper
    static
    {
        fixHelper.fixfunc(new int[]{6037, 6038, 6039});
        if (Build.VERSION.SDK_INT <= 0)
        {
            Exists0.class.toString();
        }
    }

    protected native void a();

    protected native void b();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
