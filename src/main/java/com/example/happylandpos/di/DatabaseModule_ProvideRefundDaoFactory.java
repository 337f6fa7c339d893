/*
 * Supplies RefundDao from an AppDatabase through DatabaseModule. create stores the database
 * provider, and get resolves the database at call time and hands it to provideRefundDao.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.RefundDao;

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
public final class DatabaseModule_ProvideRefundDaoFactory implements Factory<RefundDao> {
  // Each get call goes through this provider for the AppDatabase; the factory keeps no RefundDao
  // itself.
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideRefundDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RefundDao get() {
    return provideRefundDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideRefundDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideRefundDaoFactory(dbProvider);
  }

  public static RefundDao provideRefundDao(AppDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // RefundDao is never handed out.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRefundDao(db));
  }
}
