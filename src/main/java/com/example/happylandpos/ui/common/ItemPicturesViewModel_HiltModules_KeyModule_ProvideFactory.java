/*
 * Exposes KeyModule.provide to Dagger as a Factory of Boolean; create always returns one shared
 * instance, built lazily on first use through a holder class.
 */
package com.example.happylandpos.ui.common;

import dagger.internal.Factory;

public final class ItemPicturesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide.
    return provide();
  }

  public static ItemPicturesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ItemPicturesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ItemPicturesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemPicturesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
