/*
 * Dagger modules that enter ReportsViewModel into two maps keyed lazily by its class. BindsModule
 * maps that key to the view model itself, and KeyModule maps the same key to true.
 */
package com.example.happylandpos.ui.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportsViewModel_HiltModules {
  private ReportsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Abstract because Binds only declares the ViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReportsViewModel.class)
    public abstract ViewModel binds(ReportsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ReportsViewModel.class)
    public static boolean provide() {
      // A constant marker; the map key records the class.
      return true;
    }
  }
}
