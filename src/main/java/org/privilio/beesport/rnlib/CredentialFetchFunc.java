package org.privilio.beesport.rnlib;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.util.StoragePathUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Rx function from Void to an Observable of Boolean. It carries the subscriber, the rewritten url
 * and the bundle path it was built with: the bundle that was fetched into the rn folder goes to the
 * CDN's storage under its path (a CodePush resource); true when the CDN serves it at url.
 */
class CredentialFetchFunc implements Func1 {

    final Subscriber subscriber;
    final String bundlePath;
    final String url;

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{7590, 7591});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CredentialFetchFunc(Subscriber subscriber, String url, String bundlePath) {
        this.subscriber = subscriber;
        this.url = url;
        this.bundlePath = bundlePath;
    }

    public Observable<Boolean> apply(Void ignored) {
        int slash = bundlePath.lastIndexOf('/');
        byte[] bundle;
        try {
            bundle = FileUtils.readFileToByteArray(new File(StoragePathUtil.getRnDirPath(), bundlePath.substring(slash + 1)));
        } catch (IOException e) {
            return Observable.error(e);
        }
        return ResourceUploader.uploadNamed(BeeResourceType.CodePush, null, slash > 0 ? bundlePath.substring(0, slash) : null,
                bundlePath.substring(slash + 1), null, bundle).map(new CredentialCheckFunc(this));
    }

    @Override
    public Object call(Object value) {
        return apply((Void) value);
    }
}
