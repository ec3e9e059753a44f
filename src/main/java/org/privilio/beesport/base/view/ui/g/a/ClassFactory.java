/*
 * InstanceFactory bound to one class that is given at construction, with create declared native.
 */
package org.privilio.beesport.base.view.ui.g.a;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

public class ClassFactory<T> implements InstanceFactory<T> {

    /**
     * The class supplied to the constructor. Any subtype of T is accepted.
     */
    private Class<? extends T> implType;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{6222, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ClassFactory(Class<? extends T> implType) {
        this.implType = implType;
    }

    @Override
    public native T create() throws IllegalAccessException, InstantiationException;
}
