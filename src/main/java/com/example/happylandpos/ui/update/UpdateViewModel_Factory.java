/*
 * Builds UpdateViewModel for Dagger from an AppUpdater; create wraps a provider in a new factory,
 * and newInstance builds straight from an AppUpdater.
 */
package com.example.happylandpos.ui.update;

import com.example.happylandpos.data.update.AppUpdater;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  private final Provider<AppUpdater> updaterProvider;

  private UpdateViewModel_Factory(Provider<AppUpdater> updaterProvider) {
    this.updaterProvider = updaterProvider;
  }

  @Override
  public UpdateViewModel get() {
    // Queries updaterProvider on each call rather than keeping the result.
    return newInstance(updaterProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<AppUpdater> updaterProvider) {
    return new UpdateViewModel_Factory(updaterProvider);
  }

  public static UpdateViewModel newInstance(AppUpdater updater) {
    return new UpdateViewModel(updater);
  }
}
