/*
 * Creates RegistrationRepositoryImpl from four providers: the online API, the device id provider,
 * the concrete AuthRepositoryImpl and a kotlinx Json instance. get() resolves all four in
 * constructor order each time it is called and delegates to newInstance(), so each call yields a
 * separate repository.
 */
package com.example.happylandpos.data.registration;

import com.example.happylandpos.data.auth.AuthRepositoryImpl;
import com.example.happylandpos.data.local.DeviceIdProvider;
import com.example.happylandpos.data.online.OnlineApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class RegistrationRepositoryImpl_Factory implements Factory<RegistrationRepositoryImpl> {
  private final Provider<OnlineApi> apiProvider;

  private final Provider<DeviceIdProvider> deviceIdsProvider;

  /**
   * Typed to the concrete AuthRepositoryImpl, so the binding must supply that class rather than an
   * interface view of it.
   */
  private final Provider<AuthRepositoryImpl> authProvider;

  /**
   * The repository receives whatever Json configuration this provider's binding sets up; nothing
   * here adjusts it.
   */
  private final Provider<Json> jsonProvider;

  private RegistrationRepositoryImpl_Factory(Provider<OnlineApi> apiProvider,
      Provider<DeviceIdProvider> deviceIdsProvider, Provider<AuthRepositoryImpl> authProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.deviceIdsProvider = deviceIdsProvider;
    this.authProvider = authProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public RegistrationRepositoryImpl get() {
    return newInstance(apiProvider.get(), deviceIdsProvider.get(), authProvider.get(), jsonProvider.get());
  }

  public static RegistrationRepositoryImpl_Factory create(Provider<OnlineApi> apiProvider,
      Provider<DeviceIdProvider> deviceIdsProvider, Provider<AuthRepositoryImpl> authProvider,
      Provider<Json> jsonProvider) {
    return new RegistrationRepositoryImpl_Factory(apiProvider, deviceIdsProvider, authProvider, jsonProvider);
  }

  public static RegistrationRepositoryImpl newInstance(OnlineApi api, DeviceIdProvider deviceIds,
      AuthRepositoryImpl auth, Json json) {
    return new RegistrationRepositoryImpl(api, deviceIds, auth, json);
  }
}
