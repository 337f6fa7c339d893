/*
 * Supplies SellableItemDao by asking DatabaseModule to derive it from an AppDatabase. create wraps
 * the database provider, and get resolves the database when called and passes it to
 * provideSellableItemDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.SellableItemDao;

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
public final class DatabaseModule_ProvideSellableItemDaoFactory implements Factory<SellableItemDao> {
  // The database is looked up through this provider on every get, so the factory holds no DAO or
  // database between calls.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideSellableItemDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SellableItemDao get() {
    return provideSellableItemDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSellableItemDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideSellableItemDaoFactory(dbProvider);
  }

  public static SellableItemDao provideSellableItemDao(AppDatabase db) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than letting a null SellableItemDao reach a consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSellableItemDao(db));
  }
}
