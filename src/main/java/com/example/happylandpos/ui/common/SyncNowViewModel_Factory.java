/*
 * Builds SyncNowViewModel objects for Dagger: create wraps a SyncControl provider, and each get
 * call takes a SyncControl and passes it to newInstance, which calls the constructor.
 */
package com.example.happylandpos.ui.common;

import com.example.happylandpos.domain.sync.SyncControl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncNowViewModel_Factory implements Factory<SyncNowViewModel> {
  private final Provider<SyncControl> syncProvider;

  private SyncNowViewModel_Factory(Provider<SyncControl> syncProvider) {
    this.syncProvider = syncProvider;
  }

  @Override
  public SyncNowViewModel get() {
    // The provider is asked on every call, so whether instances share one SyncControl depends on
    // its binding's scope.
    return newInstance(syncProvider.get());
  }

  public static SyncNowViewModel_Factory create(Provider<SyncControl> syncProvider) {
    return new SyncNowViewModel_Factory(syncProvider);
  }

  public static SyncNowViewModel newInstance(SyncControl sync) {
    return new SyncNowViewModel(sync);
  }
}
