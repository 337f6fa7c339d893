/*
 * Enters CashierBarViewModel into two Dagger map multibindings keyed lazily by its class:
 * BindsModule adds the CashierBarViewModel as an o0 value, and KeyModule adds the constant true
 * under the same key.
 */
package com.example.happylandpos.ui.cashier;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CashierBarViewModel_HiltModules {
  /**
   * Private constructor; the outer class is never instantiated and only groups the two modules.
   */
  private CashierBarViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CashierBarViewModel.class)
    public abstract o0 binds(CashierBarViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CashierBarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
