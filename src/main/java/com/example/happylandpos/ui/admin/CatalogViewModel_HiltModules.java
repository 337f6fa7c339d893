/*
 * Registers CatalogViewModel in two Dagger map bindings that share its lazy class key. BindsModule
 * offers the view model as an o0 value, and KeyModule maps the same key to the constant true. The
 * outer class and both modules have private constructors, so none of them can be instantiated.
 */
package com.example.happylandpos.ui.admin;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CatalogViewModel_HiltModules {
  private CatalogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CatalogViewModel.class)
    public abstract o0 binds(CatalogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CatalogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
