/*
 * Supplies UserPinDao from an AppDatabase through DatabaseModule. create stores the database
 * provider, and each get call resolves the database and hands it to provideUserPinDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.UserPinDao;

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
public final class DatabaseModule_ProvideUserPinDaoFactory implements Factory<UserPinDao> {
  // Each get goes through this provider for the database, and the factory keeps no UserPinDao of
  // its own.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideUserPinDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserPinDao get() {
    return provideUserPinDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserPinDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserPinDaoFactory(dbProvider);
  }

  public static UserPinDao provideUserPinDao(AppDatabase db) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than passing a null UserPinDao to a consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserPinDao(db));
  }
}
