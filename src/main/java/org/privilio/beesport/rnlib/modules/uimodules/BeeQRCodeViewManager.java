/*
 * Registers a React Native view named RNBeeQRView that shows a QR code built from its content
 * prop.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.qrcode.view.BeeQRCodeView;

/**
 * 二维码视图
 */
public class BeeQRCodeViewManager extends SimpleViewManager<BeeQRCodeView> {

    protected static final String REACT_CLASS = "RNBeeQRView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected BeeQRCodeView createViewInstance(ThemedReactContext reactContext) {
        return new BeeQRCodeView(reactContext);
    }

    @ReactProp(name = "content")
    public void setContent(BeeQRCodeView view, String content) {
        // Null or empty content is ignored, so the view keeps whatever code it last generated. The
        // text is set before generate so that the new content is the one drawn.
        if (StringUtil.isNotNullOrEmpty(content)) {
            view.setContentText(content);
            view.generate();
        }
    }

}
