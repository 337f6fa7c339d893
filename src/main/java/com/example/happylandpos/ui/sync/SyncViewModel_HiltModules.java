/*
 * Declares two Dagger modules that add SyncViewModel to maps keyed lazily by its class; the
 * private constructors stop the holder and both modules from being instantiated.
 */
package com.example.happylandpos.ui.sync;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncViewModel_HiltModules {
  private SyncViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SyncViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the injected SyncViewModel as an o0 value under the key that KeyModule marks
     * true.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SyncViewModel.class)
    public abstract o0 binds(SyncViewModel vm);
  }
}
