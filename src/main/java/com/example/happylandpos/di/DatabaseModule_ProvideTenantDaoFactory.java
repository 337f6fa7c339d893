/*
 * Supplies TenantDao by passing an AppDatabase to DatabaseModule. create wraps the database
 * provider, and get resolves the database when called and forwards it to provideTenantDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.TenantDao;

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
public final class DatabaseModule_ProvideTenantDaoFactory implements Factory<TenantDao> {
  // The AppDatabase is resolved through this provider on every get call, so this factory does no
  // caching itself.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideTenantDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TenantDao get() {
    return provideTenantDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTenantDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideTenantDaoFactory(dbProvider);
  }

  public static TenantDao provideTenantDao(AppDatabase db) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a null
    // TenantDao is never injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTenantDao(db));
  }
}
