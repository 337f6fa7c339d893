/*
 * Provides PinRepositoryImpl objects backed by a UserPinDao; get resolves the DAO from its
 * Provider on each call and delegates to newInstance, so every call yields a separate repository
 * object.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.dao.UserPinDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinRepositoryImpl_Factory implements Factory<PinRepositoryImpl> {
  private final Provider<UserPinDao> daoProvider;

  private PinRepositoryImpl_Factory(Provider<UserPinDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PinRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  public static PinRepositoryImpl_Factory create(Provider<UserPinDao> daoProvider) {
    return new PinRepositoryImpl_Factory(daoProvider);
  }

  public static PinRepositoryImpl newInstance(UserPinDao dao) {
    return new PinRepositoryImpl(dao);
  }
}
