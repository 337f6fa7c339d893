/*
 * Registers GateViewModel in two Dagger map multibindings, each keyed by @LazyClassKey, which
 * names the class by string rather than by a loaded Class.
 */
package com.example.happylandpos.ui.gate;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GateViewModel_HiltModules {
  private GateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed; Dagger serves this map entry from the GateViewModel binding, typed as o0.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GateViewModel.class)
    public abstract o0 binds(GateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
