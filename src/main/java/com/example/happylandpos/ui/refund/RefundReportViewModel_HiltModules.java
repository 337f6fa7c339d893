/*
 * Registers RefundReportViewModel in two Dagger map multibindings keyed lazily by its class.
 */
package com.example.happylandpos.ui.refund;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RefundReportViewModel_HiltModules {
  private RefundReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected RefundReportViewModel to the ViewModel map under its class key. The
     * abstract method needs no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RefundReportViewModel.class)
    public abstract ViewModel binds(RefundReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into a Boolean map under the same RefundReportViewModel class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RefundReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
