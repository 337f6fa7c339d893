/*
 * Builds SnapshotMapper objects around a kotlinx.serialization Json instance; create stores the
 * Json Provider, and each get resolves it and constructs a new mapper through newInstance.
 */
package com.example.happylandpos.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class SnapshotMapper_Factory implements Factory<SnapshotMapper> {
  private final Provider<Json> jsonProvider;

  private SnapshotMapper_Factory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public SnapshotMapper get() {
    return newInstance(jsonProvider.get());
  }

  public static SnapshotMapper_Factory create(Provider<Json> jsonProvider) {
    return new SnapshotMapper_Factory(jsonProvider);
  }

  public static SnapshotMapper newInstance(Json json) {
    return new SnapshotMapper(json);
  }
}
