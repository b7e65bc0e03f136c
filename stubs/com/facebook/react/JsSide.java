/*
 * Stand-in for the app's JS side on the React Native bridge: calls a module's @ReactMethod by its
 * JS names (NativeModules.Module.method(args)) on the modules the app's host created. Arguments as
 * JS gives them: Map → ReadableMap, List → ReadableArray, numbers → the parameter's number type,
 * a Callback as it is. Like the bridge it sees only the module class's own declared methods.
 */
package com.facebook.react;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import android.app.ActivityThread;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class JsSide {
    public static void call(String moduleName, String methodName, Object... args) throws Exception {
        ReactNativeHost host = ((ReactApplication) ActivityThread.currentApplication()).getReactNativeHost();
        NativeModule module = host.getModule(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)
                    || method.getParameterCount() != args.length) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = convert(args[i], types[i]);
            method.setAccessible(true); // as the bridge's JavaMethodWrapper does: private @ReactMethods are callable
            method.invoke(module, values);
            return;
        }
        throw new IllegalArgumentException(moduleName + "." + methodName + " is not a method JS can call");
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Map && type == ReadableMap.class) return JavaOnlyMap.from((Map<String, Object>) value);
        if (value instanceof List && type == ReadableArray.class) return JavaOnlyArray.from((List<Object>) value);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        return value;
    }
}
