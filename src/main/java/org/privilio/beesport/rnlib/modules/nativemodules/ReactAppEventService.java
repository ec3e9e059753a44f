/*
 * Bridges the app's EventBus and JavaScript in both directions, for a set of event classes that JS
 * registers by fully qualified class name. registerEvents resolves the names to classes. fireEvent
 * turns a JS map into an instance of a registered class and posts it on the default bus, and
 * onEvent sends bus events of registered types to JS under their class name. The module joins the
 * bus in initialize and leaves it when the catalyst instance is destroyed.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "AppEventService")
public class ReactAppEventService extends BaseReactEventEmitterJavaModule {

    private static String TAG = "AppEvent";

    /**
     * 需要订阅的事件类型
     */
    private Map<String, Class<?>> eventNameTypes = new HashMap<>();

    public ReactAppEventService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void registerEvents(ReadableArray events) {
        // Each call replaces the whole registration set rather than adding to it.
        eventNameTypes.clear();
        int length = events.size();
        for (int i = 0; i < length; i++) {
            try {
                String eventName = events.getString(i);
                if (StringUtil.isNotBlank(eventName)) {
                    // Names that don't resolve to a class are logged and skipped; the rest of the
                    // array is still processed.
                    Class<?> clazz = Class.forName(eventName);
                    eventNameTypes.put(eventName, clazz);
                }
            } catch (Exception e) {
                Logger.error(TAG, "event name not found: " + events.getString(i));
            }
        }
        Logger.error(TAG, "registerEvents: " + eventNameTypes);
    }

    @ReactMethod
    public void fireEvent(String eventName, ReadableMap eventData) {
        // Unregistered names, and maps that convert to null, are dropped without a reply.
        if (eventNameTypes.containsKey(eventName)) {
            Object event = ReactBridgeUtil.toObject(eventData, eventNameTypes.get(eventName));
            if (event != null) {
                EventBus.getDefault().post(event);
            }
        }
    }

    // forwards bus events of registered types to JS
    public void onEvent(BaseModel event) {
        String eventName = event.getClass().getName();
        if (eventNameTypes.containsKey(eventName)) {
            getEventEmitter().emit(event.getClass().getName(), ReactBridgeUtil.toWritableMap(event));
        }
    }

    @Override
    public void initialize() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
