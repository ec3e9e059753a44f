/*
 * Takes the native module specs of MainReactPackage and swaps the Fresco image module for one
 * built with its own pipeline configuration. getNativeModules copies the parent's list, finds the
 * FrescoModule entry and puts a new spec at that index. The spec's provider builds the module and
 * its config only when get is called. createImagePipelineConfig uses the shared OkHttp client,
 * turns downsampling off and attaches a Systrace request listener.
 */
package org.privilio.beesport.rnlib.modules;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.modules.fresco.SystraceRequestListener;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainReactPackage;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

public class BeeReactFrescoPackage extends MainReactPackage {
    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        // Copied into a new ArrayList so that the entry can be replaced with set without touching
        // the list the parent returned.
        List<ModuleSpec> specList = new ArrayList<>(super.getNativeModules(reactContext));
        // Replace the default Fresco module spec with one using a custom pipeline config.
        int i = 0, size = specList.size(), index = -1;
        for (; i < size; i++) {
            if (specList.get(i).getType() == FrescoModule.class) {
                index = i; break;
            }
        }
        ModuleSpec spec = new ModuleSpec(FrescoModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return createModule();
            }

            public NativeModule createModule() {
                FrescoModule frescoModule;
                ImagePipelineConfig config = createImagePipelineConfig(reactContext);
                frescoModule = new FrescoModule(reactContext, config);
                return frescoModule;
            }
        });
        // Relies on the parent list containing a FrescoModule spec. If it does not, index stays -1
        // and set throws IndexOutOfBoundsException.
        specList.set(index, spec);
        return specList;
    }

    private ImagePipelineConfig createImagePipelineConfig(ReactApplicationContext reactContext) {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new SystraceRequestListener());
        // Taking the client from OkHttpClientProvider lets image downloads share the networking
        // client that React Native's network module obtains from the same provider.
        OkHttpClient okHttpClient = OkHttpClientProvider.getOkHttpClient();
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(reactContext.getApplicationContext(), okHttpClient);
        builder.setDownsampleEnabled(false).setRequestListeners(requestListeners);
        return builder.build();
    }
}
