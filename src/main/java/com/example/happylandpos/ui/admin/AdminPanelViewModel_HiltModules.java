/*
 * Registers AdminPanelViewModel in two Dagger map bindings keyed lazily by its class. BindsModule
 * exposes the view model as an o0 map value, and KeyModule puts the constant true under the same
 * key. The private constructors keep the grouping class and both modules from being instantiated.
 */
package com.example.happylandpos.ui.admin;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminPanelViewModel_HiltModules {
  private AdminPanelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminPanelViewModel.class)
    public abstract o0 binds(AdminPanelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminPanelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
