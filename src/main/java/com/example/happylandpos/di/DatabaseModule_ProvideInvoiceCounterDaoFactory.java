/*
 * Supplies InvoiceCounterDao by having DatabaseModule derive it from an AppDatabase. create wraps
 * the database provider, and get resolves the database at call time and passes it to
 * provideInvoiceCounterDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.InvoiceCounterDao;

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
public final class DatabaseModule_ProvideInvoiceCounterDaoFactory implements Factory<InvoiceCounterDao> {
  // The database is fetched through this provider on each get, so the factory itself keeps no DAO
  // or database.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideInvoiceCounterDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public InvoiceCounterDao get() {
    return provideInvoiceCounterDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideInvoiceCounterDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideInvoiceCounterDaoFactory(dbProvider);
  }

  public static InvoiceCounterDao provideInvoiceCounterDao(AppDatabase db) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so injection never yields a null InvoiceCounterDao.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideInvoiceCounterDao(db));
  }
}
