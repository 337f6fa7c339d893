/*
 * Builds an AuditLogger from an AuditLogDao, a DeviceIdProvider, a kotlinx Json instance and a
 * java.time Clock. create captures one Provider per dependency; get resolves them in that order
 * and passes them to newInstance, which invokes the constructor. Whichever Clock the clock
 * provider returns is the one handed to the logger, so the time source is chosen by that provider
 * and not here.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.DeviceIdProvider;
import com.example.happylandpos.data.local.dao.AuditLogDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

import kotlinx.serialization.json.Json;

public final class AuditLogger_Factory implements Factory<AuditLogger> {
  private final Provider<AuditLogDao> daoProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<Clock> clockProvider;

  private AuditLogger_Factory(Provider<AuditLogDao> daoProvider,
      Provider<DeviceIdProvider> deviceIdProvider, Provider<Json> jsonProvider,
      Provider<Clock> clockProvider) {
    this.daoProvider = daoProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.jsonProvider = jsonProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AuditLogger get() {
    // A new AuditLogger is built on every call, and nothing in this class keeps a reference to it.
    return newInstance(daoProvider.get(), deviceIdProvider.get(), jsonProvider.get(), clockProvider.get());
  }

  public static AuditLogger_Factory create(Provider<AuditLogDao> daoProvider,
      Provider<DeviceIdProvider> deviceIdProvider, Provider<Json> jsonProvider,
      Provider<Clock> clockProvider) {
    return new AuditLogger_Factory(daoProvider, deviceIdProvider, jsonProvider, clockProvider);
  }

  public static AuditLogger newInstance(AuditLogDao dao, DeviceIdProvider deviceIdProvider,
      Json json, Clock clock) {
    return new AuditLogger(dao, deviceIdProvider, json, clock);
  }
}
