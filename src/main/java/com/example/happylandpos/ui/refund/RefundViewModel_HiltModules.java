/*
 * Registers RefundViewModel in two Dagger map multibindings keyed lazily by its class.
 */
package com.example.happylandpos.ui.refund;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RefundViewModel_HiltModules {
  private RefundViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected RefundViewModel to the ViewModel map under its class key, with no method
     * body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RefundViewModel.class)
    public abstract ViewModel binds(RefundViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into a Boolean map under the same RefundViewModel class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RefundViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
