/*
 * Supplies OnboardingStore instances built around the settings DAO. create() wraps a SettingsDao
 * provider, and each get() resolves it and passes the result to newInstance(), producing a new
 * store per call.
 */
package com.example.happylandpos.data.registration;

import com.example.happylandpos.data.local.dao.SettingsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingStore_Factory implements Factory<OnboardingStore> {
  private final Provider<SettingsDao> settingsProvider;

  private OnboardingStore_Factory(Provider<SettingsDao> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OnboardingStore get() {
    return newInstance(settingsProvider.get());
  }

  public static OnboardingStore_Factory create(Provider<SettingsDao> settingsProvider) {
    return new OnboardingStore_Factory(settingsProvider);
  }

  /**
   * Usable without a provider when a SettingsDao is already at hand.
   */
  public static OnboardingStore newInstance(SettingsDao settings) {
    return new OnboardingStore(settings);
  }
}
