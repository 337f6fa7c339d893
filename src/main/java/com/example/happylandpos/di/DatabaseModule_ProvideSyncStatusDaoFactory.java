/*
 * Supplies SyncStatusDao from an AppDatabase via DatabaseModule. create stores the database
 * provider, and each get call resolves the database and passes it to provideSyncStatusDao.
 * SyncStatusRepositoryImpl_Factory and SyncTriggers_Factory both take this DAO type as an input.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.SyncStatusDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DatabaseModule_ProvideSyncStatusDaoFactory implements Factory<SyncStatusDao> {
  // Because the provider is kept rather than a database, every get asks the AppDatabase binding
  // again.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideSyncStatusDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SyncStatusDao get() {
    return provideSyncStatusDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSyncStatusDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideSyncStatusDaoFactory(dbProvider);
  }

  public static SyncStatusDao provideSyncStatusDao(AppDatabase db) {
    // A null module result fails here with a NullPointerException, so SyncStatusDao consumers
    // never get null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncStatusDao(db));
  }
}
