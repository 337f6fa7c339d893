/*
 * Enters PlanViewModel into two Dagger map multibindings keyed lazily by its class: BindsModule
 * puts the PlanViewModel itself in as an o0 value, and KeyModule puts the constant true under the
 * same key.
 */
package com.example.happylandpos.ui.billing;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanViewModel_HiltModules {
  /**
   * Private constructor; the outer class only groups the two nested modules and is never
   * instantiated.
   */
  private PlanViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanViewModel.class)
    public abstract o0 binds(PlanViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlanViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
