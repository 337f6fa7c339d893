/*
 * Registers OpeningCashViewModel under its class key in two multibinding maps. BindsModule maps
 * the key to the view model as a ViewModel. KeyModule maps the same key to true.
 */
package com.example.happylandpos.ui.shift;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OpeningCashViewModel_HiltModules {
  private OpeningCashViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OpeningCashViewModel.class)
    public abstract ViewModel binds(OpeningCashViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OpeningCashViewModel.class)
    public static boolean provide() {
      // The value is always true. Only the presence of the key in the map matters.
      return true;
    }
  }
}
