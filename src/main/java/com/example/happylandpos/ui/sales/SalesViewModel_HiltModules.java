/*
 * Registers SalesViewModel under its class key in two multibinding maps. BindsModule maps the key
 * to the view model, typed as ViewModel. KeyModule maps the same key to true.
 */
package com.example.happylandpos.ui.sales;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SalesViewModel_HiltModules {
  private SalesViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    public abstract ViewModel binds(SalesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    public static boolean provide() {
      // The value is always true. Only the presence of the key matters.
      return true;
    }
  }
}
