/*
 * Supplies React Native's TurboModule manager with a delegate built from a list of React packages.
 * The delegate's native half is created through initHybrid, and canCreateTurboModule asks that
 * native half, by name, whether it can create a module. Builder is how the manager obtains an
 * instance. maybeLoadOtherSoLibraries loads the app's own native module library and uses a static
 * flag so that later calls skip the load.
 */
package com.talrenix.survey.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplicationTurboModuleManagerDelegate
    extends ReactPackageTurboModuleManagerDelegate {

  /**
   * Static and volatile, so every delegate instance shares the flag and sees a value another
   * thread has set.
   */
  private static volatile boolean sIsSoLibraryLoaded;

  protected MainApplicationTurboModuleManagerDelegate(
      ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    super(reactApplicationContext, packages);
  }

  @Override
  protected native HybridData initHybrid();

  native boolean canCreateTurboModule(String name);

  public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    protected MainApplicationTurboModuleManagerDelegate build(
        ReactApplicationContext context, List<ReactPackage> packages) {
      return new MainApplicationTurboModuleManagerDelegate(context, packages);
    }
  }

  @Override
  protected synchronized void maybeLoadOtherSoLibraries() {
    // The check and the set happen inside a synchronized method, so one instance cannot load the
    // library twice; the flag is set only after loadLibrary returns without throwing.
    if (!sIsSoLibraryLoaded) {
      SoLoader.loadLibrary("survey_appmodules");
      sIsSoLibraryLoaded = true;
    }
  }
}
