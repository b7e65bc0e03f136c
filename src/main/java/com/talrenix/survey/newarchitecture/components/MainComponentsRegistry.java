package com.talrenix.survey.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

/**
 * Class responsible to load the custom Fabric Components. This class has native methods and needs a
 * corresponding C++ implementation to work correctly.
 */
@DoNotStrip
public class MainComponentsRegistry {
  static {
    // Loaded in the static initializer so the native initHybrid is bound before any instance is
    // built.
    SoLoader.loadLibrary("fabricjni");
  }

  /**
   * Holds the native peer, which must stay referenced for as long as this registry is in use.
   */
  @DoNotStrip
  @SuppressWarnings("FieldCanBeLocal")
  private final HybridData mHybridData;

  @DoNotStrip
  private native HybridData initHybrid(ComponentFactory componentFactory);

  @DoNotStrip
  private MainComponentsRegistry(ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  /**
   * Each call builds a new registry with its own native peer.
   */
  @DoNotStrip
  public static MainComponentsRegistry register(ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }
}
