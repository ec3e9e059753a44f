/*
 * Application base class for apps with React Native. Its environment setup starts the shared React
 * runtime through ReactComponentManager, passing the app's mipmap resource classes and extra
 * packages. The shared ReactNativeHost is served only in the main process. Subclasses change the
 * packages or resource classes by overriding the two protected hooks.
 */
package org.privilio.beesport.rnlib;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import java.util.Collections;
import java.util.List;

import org.privilio.beesport.base.BeeApplicationLike;
import org.privilio.beesport.base.R;

public abstract class BeeReactApplicationLike extends BeeApplicationLike implements ReactApplication {

    public BeeReactApplicationLike(Application application) {
        super(application);
    }

    @Override
    public void prepareEnviron() {
        ReactComponentManager.getInstance().initReact(getApplication(), getMipmapClasses(), getExtraPackages());
    }

    protected List<ReactPackage> getExtraPackages() {
        return Collections.emptyList();
    }

    protected Class[] getMipmapClasses() {
        return new Class[]{R.mipmap.class}; //返回mipmap所在的class名
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Outside the main process, callers get null and must handle it.
        if (!isInMainProcess()) return null;

        return ReactComponentManager.getInstance().getReactNativeHost();
    }
}
