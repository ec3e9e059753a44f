package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.privilio.beesport.base.view.ui.image.BeeFixXYImageView;

/**
 * Backs the JS component named "BeeImageView", not the Java class name.
 */
public class BeeFixXYImageViewManager extends SimpleViewManager<BeeFixXYImageView> {

    protected static final String REACT_CLASS = "BeeImageView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public BeeFixXYImageView createViewInstance(ThemedReactContext reactContext) {
        return new BeeFixXYImageView(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(BeeFixXYImageView view, ReadableMap source) {
        // Only the "uri" entry of the source map is used, and any other entries are ignored. A
        // removed source (null) clears the image.
        view.setSource(source == null ? null : source.getString("uri"));
    }

}
