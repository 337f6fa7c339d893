/*
 * Enters SiteLinksViewModel into two Dagger map multibindings keyed lazily by its class:
 * BindsModule adds the SiteLinksViewModel as an o0 value, and KeyModule adds the constant true
 * under that key.
 */
package com.example.happylandpos.ui.common;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SiteLinksViewModel_HiltModules {
  /**
   * Private constructor; the class is never instantiated and only groups the modules.
   */
  private SiteLinksViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SiteLinksViewModel.class)
    public abstract o0 binds(SiteLinksViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SiteLinksViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
