/*
 * Converts data between React Native bridge types and plain Java structures in both directions.
 * ReadableMap and ReadableArray become HashMap, ArrayList, Bundle or Gson-built objects. Java
 * maps, lists and BaseModel instances become WritableNativeMap and WritableNativeArray. The map
 * and list converters call each other recursively for nested values, and convertValue and
 * convertBundle flatten models nested inside Bundles. The only shared state is one static Gson
 * instance.
 */
package org.privilio.beesport.rnlib.convert;

import android.os.Bundle;

import com.google.gson.Gson;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;

public class ReactBridgeUtil {
    private static Gson gson = new Gson();

    /**
     * Round-trips through JSON: the map is serialized with Gson and parsed into cls, so the field
     * names of cls must match the map keys.
     */
    public static <T> T toObject(ReadableMap readableMap, Class<T> cls) {
        Map<String, Object> map = toMap(readableMap);
        return gson.fromJson(gson.toJson(map), cls);
    }

    public static Map<String, Object> toMap(ReadableMap readableMap) {
        Map<String, Object> map = new HashMap<>();
        if (readableMap != null) {
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                Object obj = null;
                switch (readableMap.getType(key)) {
                    case Number:
                        // Can be int or double.
                        try {
                            // The int is tried first, and getDouble is used only when getInt
                            // throws, so the map holds either an Integer or a Double.
                            obj = readableMap.getInt(key);
                        } catch (Exception e) {
                            obj = readableMap.getDouble(key);
                        }
                        break;
                    case Boolean:
                        obj = readableMap.getBoolean(key);
                        break;
                    case String:
                        obj = readableMap.getString(key);
                        break;
                    case Array:
                        obj = readableArrayToList(readableMap.getArray(key));
                        break;
                    case Map:
                        obj = toMap(readableMap.getMap(key));
                        break;
                }
                // The switch has no Null branch, so keys whose JS value is null leave obj null and
                // are dropped from the result.
                if (obj != null) map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * Mirrors toMap but writes into a Bundle. Nested maps become nested Bundles, and keys with
     * null values get no entry.
     */
    public static Bundle readableMapToBundle(ReadableMap readableMap) {
        Bundle bundle = new Bundle();
        if (readableMap != null) {
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableMap.getType(key)) {
                    case Number:
                        // Can be int or double.
                        try {
                            bundle.putInt(key, readableMap.getInt(key));
                        } catch (Exception e) {
                            bundle.putDouble(key, readableMap.getDouble(key));
                        }
                        break;
                    case Boolean:
                        bundle.putBoolean(key, readableMap.getBoolean(key));
                        break;
                    case String:
                        bundle.putString(key, readableMap.getString(key));
                        break;
                    case Array:
                        // The list comes from readableArrayToList, which builds an ArrayList, so
                        // the cast holds and the list is stored as a Serializable.
                        bundle.putSerializable(key, (ArrayList) readableArrayToList(readableMap.getArray(key)));
                        break;
                    case Map:
                        bundle.putBundle(key, readableMapToBundle(readableMap.getMap(key)));
                        break;
                }
            }
        }
        return bundle;
    }

    /**
     * Uses the same per-type rules as toMap. Null elements are skipped rather than kept, so
     * positions can shift: [1, null, 2] becomes a two-element list [1, 2].
     */
    public static List<Object> readableArrayToList(ReadableArray readableArray) {
        List<Object> list = new ArrayList<>();
        if (readableArray != null) {
            int size = readableArray.size();
            for (int i = 0; i < size; i++) {
                Object obj = null;
                switch (readableArray.getType(i)) {
                    case Number:
                        // Can be int or double.
                        try {
                            obj = readableArray.getInt(i);
                        } catch (Exception e) {
                            obj = readableArray.getDouble(i);
                        }
                        break;
                    case Boolean:
                        obj = readableArray.getBoolean(i);
                        break;
                    case String:
                        obj = readableArray.getString(i);
                        break;
                    case Array:
                        obj = readableArrayToList(readableArray.getArray(i));
                        break;
                    case Map:
                        obj = toMap(readableArray.getMap(i));
                        break;
                }
                if (obj != null) list.add(obj);
            }
        }
        return list;
    }

    /**
     * Keeps only String elements and silently skips the others. There is no null check, so the
     * array must not be null.
     */
    public static List<String> readableArrayToStringList(ReadableArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            if (array.getType(i) == ReadableType.String) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    public static <T extends BaseModel> WritableMap toWritableMap(T baseModel) {
        // A null model yields an empty map. Otherwise the model's own toMap output is converted.
        return baseModel == null ? new WritableNativeMap() : mapToWritableMap(baseModel.toMap());
    }

    /**
     * Returns an empty map when CollectionUtil reports the input empty. Null values are written as
     * explicit JS nulls, unlike the reading direction, which drops them.
     */
    public static WritableMap mapToWritableMap(Map<String, Object> map) {
        WritableMap writableMap = new WritableNativeMap();
        if (CollectionUtil.isMapNotEmpty(map)) {
            for (String key : map.keySet()) {
                Object value =  map.get(key);
                if (value == null) {
                    writableMap.putNull(key);
                } else if (value instanceof Float || value instanceof Double || value instanceof Long) {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
                    writableMap.putInt(key, ((Number) value).intValue());
                } else if (value instanceof Boolean) {
                    writableMap.putBoolean(key, (boolean) value);
                } else if (value instanceof List) {
                    writableMap.putArray(key, listToWritableArray((List<Object>) value));
                } else if (value instanceof Map) {
                    writableMap.putMap(key, mapToWritableMap((Map<String, Object>) value));
                } else {
                    // Any other type, such as an enum or a model that was not converted
                    // beforehand, is sent as its String.valueOf text.
                    writableMap.putString(key, String.valueOf(value));
                }
            }
        }
        return writableMap;
    }

    /**
     * Uses the same type rules as mapToWritableMap, applied per element. Element order is kept,
     * and nulls are pushed as nulls.
     */
    public static WritableArray listToWritableArray(List<Object> list) {
        WritableArray writableArray = new WritableNativeArray();
        if (CollectionUtil.isNotEmpty(list)) {
            for (Object value : list) {
                if (value == null) {
                    writableArray.pushNull();
                } else if (value instanceof Float || value instanceof Double || value instanceof Long) {
                    writableArray.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
                    writableArray.pushInt(((Number) value).intValue());
                } else if (value instanceof Boolean) {
                    writableArray.pushBoolean((Boolean) value);
                } else if (value instanceof List) {
                    writableArray.pushArray(listToWritableArray((List<Object>) value));
                } else if (value instanceof Map) {
                    writableArray.pushMap(mapToWritableMap((Map<String, Object>) value));
                } else {
                    writableArray.pushString(String.valueOf(value));
                }
            }
        }
        return writableArray;
    }

    public static WritableArray stringArrayToWritableArray(String[] list) {
        WritableArray writableArray = new WritableNativeArray();
        for (String value : list) {
            writableArray.pushString(value);
        }
        return writableArray;
    }

    public static WritableArray booleanArrayToWritableArray(boolean[] list) {
        WritableArray writableArray = new WritableNativeArray();
        for (boolean value : list) {
            writableArray.pushBoolean(value);
        }
        return writableArray;
    }

    /**
     * Mutates and returns the same Bundle instance. A null or empty Bundle comes back unchanged.
     */
    public static Bundle convertBundle(Bundle bundle) {
        if (bundle == null || bundle.size() <= 0) {
            return bundle;
        }
        Bundle newBundle = new Bundle();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            Object newObj = convertValue(value);
            // Only values that convertValue replaced are re-put. A nested Bundle is converted in
            // place and returned as the same object, so it is skipped here. A List or Map always
            // comes back as a new object, so it is always re-put.
            if (value != newObj) {
                // The new objects are ArrayList or HashMap, both Serializable, so the cast
                // succeeds for the values produced here.
                newBundle.putSerializable(key, (Serializable)newObj);
            }
        }
        // Changes are staged in newBundle and merged after the loop, so the original Bundle is not
        // modified while its keySet is being iterated.
        bundle.putAll(newBundle);
        return bundle;
    }

    /**
     * Recursively replaces models, lists and maps with plain ArrayList and HashMap copies. Bundles
     * are converted in place, and every other value is returned as is.
     */
    public static Object convertValue(Object value) {
        if (value instanceof BaseModel) {
            value = ((BaseModel)value).toMap();
            // The model's map is fed back through convertValue, so models nested inside it are
            // flattened too.
            value = convertValue(value);
        } else if (value instanceof List) {
            List list_ = (List)value;
            List<Object> newList = new ArrayList<>();
            for (Object o : list_) {
                newList.add(convertValue(o));
            }
            value = newList;
        } else if (value instanceof Bundle) {
            value = convertBundle((Bundle) value);
        } else if (value instanceof Map) {
            Map<String, Object> newMap = new HashMap<>();
            Map map_ = (Map)value;
            for (Object k : map_.keySet()) {
                // Keys are stringified, so a key of 1 becomes "1", and values are converted
                // recursively.
                newMap.put(String.valueOf(k), convertValue(map_.get(k)));
            }
            value = newMap;
        }
        return value;
    }

}
