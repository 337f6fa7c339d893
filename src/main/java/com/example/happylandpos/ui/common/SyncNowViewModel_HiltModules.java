/*
 * Enters SyncNowViewModel into two Dagger map multibindings keyed lazily by its class: BindsModule
 * contributes the SyncNowViewModel as an o0 value, and KeyModule contributes the constant true
 * under that key.
 */
package com.example.happylandpos.ui.common;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncNowViewModel_HiltModules {
  /**
   * Private constructor; the class is never instantiated and only groups the modules.
   */
  private SyncNowViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SyncNowViewModel.class)
    public abstract o0 binds(SyncNowViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SyncNowViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
