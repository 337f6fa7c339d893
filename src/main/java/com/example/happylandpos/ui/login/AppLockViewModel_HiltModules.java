/*
 * Registers AppLockViewModel in two Dagger map multibindings, each keyed by @LazyClassKey, which
 * names the class by string instead of loading it.
 */
package com.example.happylandpos.ui.login;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppLockViewModel_HiltModules {
  private AppLockViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppLockViewModel.class)
    public abstract o0 binds(AppLockViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; what this entry adds is the AppLockViewModel key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppLockViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
