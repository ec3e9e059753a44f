/*
 * Bridges JavaScript to a native full-screen image preview and holds helpers for reading an image
 * back out of a React view. showImages copies the JS array and clamps the start index. It then
 * builds the list of image addresses when a main-thread subscriber completes, and presents the
 * preview activity with those addresses and the index in a Bundle. getImageViewForTag looks up a
 * view by its React tag through ReactComponentManager. getBitmap turns that view's drawable into a
 * Bitmap, sized from the model's aspect ratio and the view's measured size.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.views.image.ReactImageView;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.util.BitmapHelper;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "ImageBrowserService")
public class ReactImageBrowserService extends BeeBaseReactContextJavaModule {
    private static final String FILE_PREFIX = "file://";

    public ReactImageBrowserService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showImages(ReadableArray images, Integer index) {
        // An empty array returns at once, so no preview is opened.
        if (images.size() > 0) {
            List<Object> imgList = ReactBridgeUtil.readableArrayToList(images);
            // An out-of-range start index falls back to the first image: with 3 images, index 5 or
            // -1 both become 0, while index 2 is kept.
            int idx = index < 0 || index >= imgList.size() ? 0 : index;

            // The list and the index are captured here, but the Bundle is built and the activity
            // presented only inside onCompleted of the stream from AppUtil.emptyOnMainThread.
            AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
                @Override
                public void onCompleted() {
                    // the viewer over the images' addresses (an image given as a map names its "path")
                    ArrayList<String> urls = new ArrayList<>();
                    for (Object image : imgList) {
                        // A map without a "path" entry still adds an element, because
                        // String.valueOf(null) gives the text "null", so the list always has as
                        // many entries as the JS array.
                        urls.add(String.valueOf(image instanceof Map ? ((Map) image).get("path") : image));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", urls);
                    bundle.putInt("index", idx);
                    AppConfig.getBase().presentActivity(BeePreviewImageActivity.class, bundle, true, false);
                }

            });
        }
    }

    /**
     * Accepts the tagged view itself when it is a ReactImageView. Otherwise it looks only at the first child
     * of a ReactViewGroup. Any other case returns null.
     */
    private ReactImageView getImageViewForTag(int rootTag) {
        ReactImageView targetImageView = null;
        View targetView = ReactComponentManager.getInstance().getViewByTag(rootTag);
        if (targetView instanceof ReactImageView) {
            targetImageView = (ReactImageView) targetView;
        } else if (targetView instanceof ReactViewGroup) {
            targetView = ((ReactViewGroup) targetView).getChildAt(0);
            if (targetView != null && targetView instanceof ReactImageView)
                targetImageView = (ReactImageView) targetView;
        }
        return targetImageView;
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered through
     * BitmapHelper at a computed size. A view with no drawable yields null.
     */
    private Bitmap getBitmap(ImageView imageView, BeeCommonImageModel model, String resizeMode) {
        Bitmap bitmap = null;

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int m_width = (int) model.getWidth();
                int m_height = (int) model.getHeight();

                int bitmapWidth;
                int bitmapHeight;
                // If either model dimension is zero or negative, no ratio can be formed, so the
                // bitmap simply takes the view's current width and height.
                if (m_width > 0 && m_height > 0) {
                    if ("w".equals(resizeMode)) {
                        // In mode "w" the height is the view's and the width follows the model's
                        // ratio: a 400x200 model in a view 300 high gives 400/200*300 = 600 by
                        // 300.
                        bitmapWidth = (int) (m_width * 1.0f / m_height * imageView.getHeight());
                        bitmapHeight = imageView.getHeight();
                    } else if ("h".equals(resizeMode)) {
                        // In mode "h" the width comes from ScreenUtil's screen ratio times the
                        // view height, and the model's own ratio is ignored.
                        bitmapWidth = (int) (ScreenUtil.getScreenRatio() * 1.0f * imageView.getHeight());
                        bitmapHeight = imageView.getHeight();
                    } else if (m_width > m_height) {
                        bitmapWidth = (int) (m_width * 1.0f / m_height * imageView.getHeight());
                        bitmapHeight = imageView.getHeight();
                    } else if (m_width * 1.0f / m_height < ScreenUtil.getScreenRatio()) {
                        bitmapHeight = (int) (imageView.getWidth() * 1.0f / ScreenUtil.getScreenRatio());
                        bitmapWidth = imageView.getWidth();
                    } else {
                        // Otherwise the view width is kept and the height follows the model: a
                        // 600x800 model in a view 500 wide, with a screen ratio of 0.5, gives 500
                        // by (int)(800/600*500) = 666.
                        bitmapHeight = (int) (m_height * 1.0f / m_width * imageView.getWidth());
                        bitmapWidth = imageView.getWidth();
                    }
                } else {
                    bitmapWidth = imageView.getWidth();
                    bitmapHeight = imageView.getHeight();
                }

                bitmap = BitmapHelper.drawableToBitmap(drawable, bitmapWidth, bitmapHeight);
            }
        }

        return bitmap;
    }
}
