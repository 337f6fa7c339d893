/*
 * Builds ProvisioningCodec objects around a kotlinx.serialization Json instance taken from a
 * Provider; get resolves the Json at call time and passes it to newInstance, which calls the
 * constructor.
 */
package com.example.happylandpos.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class ProvisioningCodec_Factory implements Factory<ProvisioningCodec> {
  private final Provider<Json> jsonProvider;

  private ProvisioningCodec_Factory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ProvisioningCodec get() {
    return newInstance(jsonProvider.get());
  }

  public static ProvisioningCodec_Factory create(Provider<Json> jsonProvider) {
    return new ProvisioningCodec_Factory(jsonProvider);
  }

  public static ProvisioningCodec newInstance(Json json) {
    return new ProvisioningCodec(json);
  }
}
