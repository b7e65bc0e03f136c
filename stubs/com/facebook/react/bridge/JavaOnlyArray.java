/* Stand-in for React Native's JavaOnlyArray: a WritableArray over a plain ArrayList. */
package com.facebook.react.bridge;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Its toString gives JSON through Gson, while React Native's JavaOnlyArray.toString returns its
 * backing list's toString.
 */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static JavaOnlyArray from(List<Object> list) {
        JavaOnlyArray result = new JavaOnlyArray();
        for (Object v : list) result.values.add(v instanceof Map ? JavaOnlyMap.from((Map<String, Object>) v)
                : v instanceof List ? from((List<Object>) v) : v);
        return result;
    }

    @Override public int size() { return values.size(); }
    @Override public String getString(int index) { return (String) values.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }
    @Override public void pushString(String value) { values.add(value); }
    @Override public void pushInt(int value) { values.add(value); }
    @Override public void pushDouble(double value) { values.add(value); }
    @Override public void pushBoolean(boolean value) { values.add(value); }
    @Override public void pushMap(ReadableMap value) { values.add(value); }
    @Override public void pushArray(ReadableArray value) { values.add(value); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object v : values) result.add(v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v);
        return result;
    }

    @Override
    public String toString() {
        return new Gson().toJson(toArrayList());
    }
}
