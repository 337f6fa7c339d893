/*
 * Turns KeyModule.provide into a Dagger factory for the Boolean under ReceiptPreviewViewModel's
 * key. create returns one shared holder instance, which the JVM builds the first time
 * InstanceHolder is accessed. get boxes the constant true that provide returns.
 */
package com.example.happylandpos.ui.admin;

import dagger.internal.Factory;

public final class ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReceiptPreviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
