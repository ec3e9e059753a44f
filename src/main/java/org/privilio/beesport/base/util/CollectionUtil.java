/*
 * Null-tolerant helpers for collections, Maps and React Native ReadableMaps, plus a converter from
 * any object to nested Maps and Lists of plain values. jsonToMap serializes the object to a Gson
 * tree, then jsonElementValue and jsonArrayToList recurse through it, calling back into jsonToMap
 * for nested objects; JSON nulls are dropped at every level. The remaining helpers build lists and
 * joined strings, treating null input as empty.
 */
package org.privilio.beesport.base.util;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public static boolean isNotEmpty(Collection l) {
        return !isEmpty(l);
    }

    public static boolean isEmpty(Collection l) {
        return l == null || l.isEmpty();
    }


    /**
     * is readable map a null or empty
     */
    public static boolean isReadableMapEmpty(ReadableMap map) {
        // A null iterator also counts as empty; each keySetIterator call gets a fresh iterator, so
        // hasNextKey checks from the first key.
        return map == null ||
                map.keySetIterator() == null ||
                !map.keySetIterator().hasNextKey();
    }

    public static boolean isReadableMapNotEmpty(ReadableMap map) {
        return !isReadableMapEmpty(map);
    }

    public static boolean isMapNotEmpty(Map m) {
        return !isMapEmpty(m);
    }

    public static boolean isMapEmpty(Map m) {
        return m == null || m.isEmpty();
    }

    /**
     * Returns null, not an empty list, when items is null or has no elements, so callers must
     * check before use.
     */
    public static <T> List<T> asList(T... items) {
        List<T> result = null;
        if (items != null && items.length > 0) {
            result = new ArrayList<>(items.length);
            for (int i = 0; i < items.length; i++) {
                result.add(items[i]);
            }
        }
        return result;
    }

    /**
     * Convert java.lang.Object transformed from JSON to Map
     **/

    @SuppressWarnings("unchecked")
    public static Map jsonToMap(Object obj) {
        Map map = null;
        if (obj != null) {
            // Gson serializes obj by reflection; anything that does not become a JSON object, such
            // as a string or list, makes the method return null.
            com.google.gson.JsonElement json = new com.google.gson.Gson().toJsonTree(obj);
            if (json != null && json.isJsonObject()) {
                com.google.gson.JsonObject jsonObj = json.getAsJsonObject();
                map = new HashMap();
                Iterator entries = jsonObj.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, com.google.gson.JsonElement> entry = (Map.Entry<String, com.google.gson.JsonElement>) entries.next();
                    Object value = jsonElementValue(entry.getValue());
                    // JSON nulls come back as null from jsonElementValue and are skipped, so e.g.
                    // {"a":1,"b":null} yields a map holding only key a.
                    if (value != null) {
                        map.put(entry.getKey(), value);
                    }
                }
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object jsonElementValue(com.google.gson.JsonElement jsonElement) {
        Object result = null;
        if (jsonElement != null) {
            if (jsonElement.isJsonPrimitive()) {
                //
                // 字符串
                //
                com.google.gson.JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    result = primitive.getAsBoolean();
                } else if (primitive.isNumber()) {
                    result = primitive.getAsNumber();
                } else {
                    result = primitive.getAsString();
                }
            } else if (jsonElement.isJsonArray()) {
                //
                // 列表
                //
                result = jsonArrayToList(jsonElement.getAsJsonArray());
            } else if (jsonElement.isJsonObject()) {
                //
                // 对象
                //
                result = jsonToMap(jsonElement.getAsJsonObject());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List jsonArrayToList(com.google.gson.JsonArray jsonArray) {
        List result = null;
        if (jsonArray != null && jsonArray.isJsonArray()) {
            result = new ArrayList();
            int size = jsonArray.size();
            for (int i = 0; i < size; ++i) {
                Object value = jsonElementValue(jsonArray.get(i));
                // Null elements are removed, so the list can be shorter than the array, e.g.
                // [1,null,2] becomes [1,2].
                if (value != null) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Keys and values share one type parameter; the result is always a new list in the map's key
     * iteration order, empty for a null or empty map.
     */
    public static <T> List<T> keyList(Map<T, T> m) {
        List<T> list = new ArrayList<T>();
        if (!isMapEmpty(m)) {
            for (T key : m.keySet()) {
                list.add(key);
            }
        }
        return list;
    }

    public static String join(List list, String c) {
        String joined;
        if (isEmpty(list)) {
            joined = "";
        } else {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            int size = list.size();
            while (i < size) {
                // String.valueOf writes null elements as the text "null".
                builder.append(String.valueOf(list.get(i)));
                // The separator goes only between elements, e.g. [1,2,3] with "," gives "1,2,3"
                // with none trailing.
                if (i != size - 1) {
                    builder.append(c);
                }
                i++;
            }
            joined = builder.toString();
        }
        return joined;
    }
}
