package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

/**
 * Adds no state of its own. BeeSplashViewModel reaches android.databinding.BaseObservable through this class.
 */
public class BaseViewModel extends android.databinding.BaseObservable{

    public BaseViewModel(){
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
