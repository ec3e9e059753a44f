package org.privilio.beesport.base.view.activity;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.ParameterizedType;

import org.privilio.beesport.base.presenter.BasePresenter;

/**
 * BaseActivity with a presenter. The presenter is made from the subclass's type argument P before
 * onCreate runs; rootView is the content view set by BaseActivity.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        rootView = contentView;
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Works for subclasses that name P directly, e.g. extends BasePresenterActivity<BasePresenter>.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        try {
            return ((Class<P>) type.getActualTypeArguments()[0]).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
