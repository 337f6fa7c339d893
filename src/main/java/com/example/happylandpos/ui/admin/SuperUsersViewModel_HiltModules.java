/*
 * Registers SuperUsersViewModel in two Dagger map multibindings, each keyed lazily by the
 * SuperUsersViewModel class. BindsModule maps that key to the instance typed as o0, and KeyModule
 * maps the same key to true, so both maps carry one matching entry for this view model.
 */
package com.example.happylandpos.ui.admin;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SuperUsersViewModel_HiltModules {
  // Private constructor; the class only groups the two nested modules.
  private SuperUsersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SuperUsersViewModel.class)
    public abstract o0 binds(SuperUsersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SuperUsersViewModel.class)
    public static boolean provide() {
      // The value is fixed at true for this key.
      return true;
    }
  }
}
