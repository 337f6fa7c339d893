/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean through one shared instance. create
 * returns that instance, get boxes the primitive result, and the static provide lets callers skip
 * the factory object entirely.
 */
package com.example.happylandpos.ui.admin;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReprintViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReprintViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReprintViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating INSTANCE until create first touches it, and JVM class
  // initialization runs once, so every caller gets the same object.
  private static final class InstanceHolder {
    static final ReprintViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReprintViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
