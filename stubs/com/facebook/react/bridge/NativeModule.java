/* Stand-in for React Native's NativeModule: a Java module JS reaches as NativeModules[getName()]. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
