/*
 * Lets JavaScript write Java fields of a native view directly by name. setNativeProps looks the
 * view up by its React tag and turns the props into a map. For each entry, setFieldValue searches
 * the view's class and then its superclasses by reflection for a declared field of that name and
 * sets it.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import android.view.View;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import java.lang.reflect.Field;
import java.util.Map;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "ViewExtendsService")
public class ReactViewExtendsService extends BeeBaseReactContextJavaModule {

    private static String TAG = "ViewExtends";

    public ReactViewExtendsService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setNativeProps(Integer viewTag, ReadableMap data) {
        // viewTag must be non-null; a tag with no registered view returns without changes.
        View view = ReactComponentManager.getInstance().getViewByTag(viewTag.intValue());
        if (view == null) {
            return;
        }
        Map<String, Object> props = ReactBridgeUtil.toMap(data);
        // Nothing is written when CollectionUtil.isMapNotEmpty reports the map as empty.
        if (CollectionUtil.isMapNotEmpty(props)) {
            for (String key : props.keySet()) {
                setFieldValue(view, key, props.get(key));
            }
        }
    }

    // Sets the field on the view's class or the nearest superclass that declares it
    private void setFieldValue(View view, String key, Object value) {
        Class<?> clz = view.getClass();
        // The search stops before Object. For a field declared on android.view.View and set on a
        // subclass instance, getDeclaredField fails on the subclass and the error is logged. The
        // next round of the loop then finds the field on View and sets it.
        while (clz != null && clz != Object.class) {
            try {
                Field field = clz.getDeclaredField(key);
                field.setAccessible(true);
                field.set(view, value);
                // Stops at the first class where both the lookup and the set succeed. Any
                // exception, including a failed set on a field that was found, moves the search
                // one class up.
                break;
            } catch (Exception e) {
                Logger.error(TAG, "get mTouchSlop error: " + e.getMessage());
                clz = clz.getSuperclass();
            }
        }

    }
}
