/*
 * Builds ShiftRepositoryImpl objects from the AppDatabase and a ShiftDao, each resolved through
 * its own Provider when get runs; newInstance is the shared construction path for get and for
 * direct callers.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.ShiftDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftRepositoryImpl_Factory implements Factory<ShiftRepositoryImpl> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<ShiftDao> daoProvider;

  private ShiftRepositoryImpl_Factory(Provider<AppDatabase> dbProvider,
      Provider<ShiftDao> daoProvider) {
    this.dbProvider = dbProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public ShiftRepositoryImpl get() {
    // The database is resolved before the DAO, and both are fetched again on each call, so a fresh
    // repository results every time.
    return newInstance(dbProvider.get(), daoProvider.get());
  }

  public static ShiftRepositoryImpl_Factory create(Provider<AppDatabase> dbProvider,
      Provider<ShiftDao> daoProvider) {
    return new ShiftRepositoryImpl_Factory(dbProvider, daoProvider);
  }

  public static ShiftRepositoryImpl newInstance(AppDatabase db, ShiftDao dao) {
    return new ShiftRepositoryImpl(db, dao);
  }
}
