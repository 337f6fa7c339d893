/*
 * Registers ReceiptPreviewViewModel in two Dagger map bindings under one lazy class key.
 * BindsModule makes the view model available as an o0 value, and KeyModule stores the constant
 * true for the same key. Private constructors keep the outer class and both modules from being
 * instantiated.
 */
package com.example.happylandpos.ui.admin;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReceiptPreviewViewModel_HiltModules {
  private ReceiptPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReceiptPreviewViewModel.class)
    public abstract o0 binds(ReceiptPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReceiptPreviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
