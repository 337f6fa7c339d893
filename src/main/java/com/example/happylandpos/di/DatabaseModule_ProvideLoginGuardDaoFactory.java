/*
 * Supplies LoginGuardDao from an AppDatabase via DatabaseModule. create stores the database
 * provider, and get resolves the database when it runs and passes it to provideLoginGuardDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.LoginGuardDao;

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
public final class DatabaseModule_ProvideLoginGuardDaoFactory implements Factory<LoginGuardDao> {
  // Holding the provider rather than a database means each get call resolves the AppDatabase
  // binding anew.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideLoginGuardDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LoginGuardDao get() {
    return provideLoginGuardDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideLoginGuardDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideLoginGuardDaoFactory(dbProvider);
  }

  public static LoginGuardDao provideLoginGuardDao(AppDatabase db) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so callers
    // never receive a null LoginGuardDao.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLoginGuardDao(db));
  }
}
