/*
 * Builds RemoteAuthDataSource objects from an AuthApi and a DeviceIdProvider, resolving both
 * through their own Providers every time get runs and passing them to newInstance.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteAuthDataSource_Factory implements Factory<RemoteAuthDataSource> {
  private final Provider<AuthApi> apiProvider;

  private final Provider<DeviceIdProvider> deviceIdsProvider;

  private RemoteAuthDataSource_Factory(Provider<AuthApi> apiProvider,
      Provider<DeviceIdProvider> deviceIdsProvider) {
    this.apiProvider = apiProvider;
    this.deviceIdsProvider = deviceIdsProvider;
  }

  @Override
  public RemoteAuthDataSource get() {
    // The api Provider is asked before the device id Provider, and a new data source is built on
    // each call with no caching here.
    return newInstance(apiProvider.get(), deviceIdsProvider.get());
  }

  public static RemoteAuthDataSource_Factory create(Provider<AuthApi> apiProvider,
      Provider<DeviceIdProvider> deviceIdsProvider) {
    return new RemoteAuthDataSource_Factory(apiProvider, deviceIdsProvider);
  }

  public static RemoteAuthDataSource newInstance(AuthApi api, DeviceIdProvider deviceIds) {
    return new RemoteAuthDataSource(api, deviceIds);
  }
}
