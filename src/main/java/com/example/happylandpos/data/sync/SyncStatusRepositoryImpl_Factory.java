/*
 * Supplies SyncStatusRepositoryImpl to the dependency graph. create wraps a SyncStatusDao provider
 * once, and each get call pulls a DAO from it and passes it to newInstance, which runs the
 * constructor.
 */
package com.example.happylandpos.data.sync;

import com.example.happylandpos.data.local.dao.SyncStatusDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncStatusRepositoryImpl_Factory implements Factory<SyncStatusRepositoryImpl> {
  private final Provider<SyncStatusDao> daoProvider;

  private SyncStatusRepositoryImpl_Factory(Provider<SyncStatusDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SyncStatusRepositoryImpl get() {
    // The DAO is fetched when get runs, not when the factory is built, so this factory holds no
    // repository or DAO instance of its own.
    return newInstance(daoProvider.get());
  }

  public static SyncStatusRepositoryImpl_Factory create(Provider<SyncStatusDao> daoProvider) {
    return new SyncStatusRepositoryImpl_Factory(daoProvider);
  }

  public static SyncStatusRepositoryImpl newInstance(SyncStatusDao dao) {
    return new SyncStatusRepositoryImpl(dao);
  }
}
