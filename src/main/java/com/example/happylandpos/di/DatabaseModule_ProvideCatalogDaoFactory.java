/*
 * Supplies CatalogDao by passing an AppDatabase to DatabaseModule. create wraps the database
 * provider, and each get call resolves the database and forwards it to provideCatalogDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.CatalogDao;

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
public final class DatabaseModule_ProvideCatalogDaoFactory implements Factory<CatalogDao> {
  // Because the provider, not a database instance, is kept, every get call asks the AppDatabase
  // binding again.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCatalogDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CatalogDao get() {
    return provideCatalogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCatalogDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCatalogDaoFactory(dbProvider);
  }

  public static CatalogDao provideCatalogDao(AppDatabase db) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException, so a null
    // CatalogDao is never handed out.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCatalogDao(db));
  }
}
