/*
 * Registers PinSetupViewModel in two Dagger map multibindings, each keyed by @LazyClassKey, which
 * names the class by string instead of loading it.
 */
package com.example.happylandpos.ui.login;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PinSetupViewModel_HiltModules {
  private PinSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PinSetupViewModel.class)
    public abstract o0 binds(PinSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; what this entry adds is the PinSetupViewModel key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PinSetupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
