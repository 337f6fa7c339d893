/*
 * Supplies BranchDao from an AppDatabase through DatabaseModule. create stores the database
 * provider, and get resolves the database when called and hands it to provideBranchDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.BranchDao;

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
public final class DatabaseModule_ProvideBranchDaoFactory implements Factory<BranchDao> {
  // The database is looked up through this provider each time get runs, so the factory keeps no
  // BranchDao itself.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideBranchDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BranchDao get() {
    return provideBranchDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideBranchDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideBranchDaoFactory(dbProvider);
  }

  public static BranchDao provideBranchDao(AppDatabase db) {
    // A null from the module's provideBranchDao is turned into a NullPointerException here, so
    // callers never see a null BranchDao.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBranchDao(db));
  }
}
