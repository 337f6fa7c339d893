/*
 * Registers MySalesViewModel in two Dagger map multibindings, both keyed lazily by its class.
 */
package com.example.happylandpos.ui.mysales;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MySalesViewModel_HiltModules {
  private MySalesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected MySalesViewModel to the ViewModel map under its class key, with no method
     * body needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MySalesViewModel.class)
    public abstract ViewModel binds(MySalesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into a Boolean map under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MySalesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
