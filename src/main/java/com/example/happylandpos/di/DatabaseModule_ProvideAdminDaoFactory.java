/*
 * Supplies AdminDao by asking DatabaseModule to derive it from an AppDatabase. create wraps an
 * AppDatabase provider, and get resolves the database at call time and passes it to
 * provideAdminDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.AdminDao;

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
public final class DatabaseModule_ProvideAdminDaoFactory implements Factory<AdminDao> {
  // The database is resolved through this provider on every get, so this factory does no caching
  // of its own.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideAdminDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AdminDao get() {
    return provideAdminDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAdminDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideAdminDaoFactory(dbProvider);
  }

  public static AdminDao provideAdminDao(AppDatabase db) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than letting the null DAO reach a consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAdminDao(db));
  }
}
