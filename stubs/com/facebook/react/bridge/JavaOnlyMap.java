/*
 * Stand-in for React Native's JavaOnlyMap: a WritableMap over a plain LinkedHashMap. Nested maps and
 * arrays stay JavaOnlyMap/JavaOnlyArray; toHashMap and toString give plain Java values / JSON.
 */
package com.facebook.react.bridge;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static JavaOnlyMap from(Map<String, Object> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        map.forEach((k, v) -> result.values.put(k, v instanceof Map ? from((Map<String, Object>) v)
                : v instanceof List ? JavaOnlyArray.from((List<Object>) v) : v));
        return result;
    }

    @Override public boolean hasKey(String name) { return values.containsKey(name); }
    @Override public String getString(String name) { return (String) values.get(name); }
    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
    @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
    @Override public void putString(String key, String value) { values.put(key, value); }
    /**
     * The int is kept as an Integer, while React Native's JavaOnlyMap stores putInt values as
     * Double.
     */
    @Override public void putInt(String key, int value) { values.put(key, value); }
    @Override public void putDouble(String key, double value) { values.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
    @Override public void putNull(String key) { values.put(key, null); }
    @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        values.forEach((k, v) -> result.put(k, v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v));
        return result;
    }

    @Override
    public String toString() {
        // It returns Gson JSON of toHashMap, while React Native's JavaOnlyMap.toString returns its
        // backing map's toString.
        return new Gson().toJson(toHashMap());
    }
}
