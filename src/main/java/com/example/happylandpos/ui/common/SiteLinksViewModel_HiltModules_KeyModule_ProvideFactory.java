/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean; create always returns the same
 * instance, which a holder class builds lazily.
 */
package com.example.happylandpos.ui.common;

import dagger.internal.Factory;

public final class SiteLinksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide.
    return provide();
  }

  public static SiteLinksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SiteLinksViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SiteLinksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SiteLinksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
