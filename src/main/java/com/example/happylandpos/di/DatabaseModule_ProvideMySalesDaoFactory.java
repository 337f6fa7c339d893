/*
 * Supplies MySalesDao by passing an AppDatabase to DatabaseModule. create wraps the database
 * provider, and each get call resolves the database and forwards it to provideMySalesDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.MySalesDao;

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
public final class DatabaseModule_ProvideMySalesDaoFactory implements Factory<MySalesDao> {
  // The database is resolved through this provider every time get runs, so this factory does no
  // caching of its own.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideMySalesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MySalesDao get() {
    return provideMySalesDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMySalesDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideMySalesDaoFactory(dbProvider);
  }

  public static MySalesDao provideMySalesDao(AppDatabase db) {
    // A null from the module's provideMySalesDao throws a NullPointerException here rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMySalesDao(db));
  }
}
