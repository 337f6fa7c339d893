/*
 * Registers PrinterSettingsViewModel in two Dagger map multibindings keyed lazily by its class.
 */
package com.example.happylandpos.ui.printer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrinterSettingsViewModel_HiltModules {
  private PrinterSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected PrinterSettingsViewModel to the ViewModel map under its class key. The
     * abstract method needs no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PrinterSettingsViewModel.class)
    public abstract ViewModel binds(PrinterSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into a Boolean map under the same PrinterSettingsViewModel class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PrinterSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
