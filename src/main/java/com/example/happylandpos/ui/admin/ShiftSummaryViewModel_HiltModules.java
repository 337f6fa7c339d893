/*
 * Registers ShiftSummaryViewModel in two Dagger map multibindings, each keyed lazily by the
 * ShiftSummaryViewModel class. BindsModule maps that key to the instance typed as o0, and
 * KeyModule maps the same key to true, so both maps hold one matching entry for this view model.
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
public final class ShiftSummaryViewModel_HiltModules {
  // Private constructor; the class only groups the two nested modules.
  private ShiftSummaryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShiftSummaryViewModel.class)
    public abstract o0 binds(ShiftSummaryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShiftSummaryViewModel.class)
    public static boolean provide() {
      // The value is fixed at true for this key.
      return true;
    }
  }
}
