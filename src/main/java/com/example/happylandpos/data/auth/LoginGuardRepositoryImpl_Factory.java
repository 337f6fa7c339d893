/*
 * Provides LoginGuardRepositoryImpl objects built around a LoginGuardDao; create wraps the DAO
 * Provider, and each get resolves the DAO again and constructs a new repository through
 * newInstance.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.dao.LoginGuardDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginGuardRepositoryImpl_Factory implements Factory<LoginGuardRepositoryImpl> {
  private final Provider<LoginGuardDao> daoProvider;

  private LoginGuardRepositoryImpl_Factory(Provider<LoginGuardDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public LoginGuardRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  public static LoginGuardRepositoryImpl_Factory create(Provider<LoginGuardDao> daoProvider) {
    return new LoginGuardRepositoryImpl_Factory(daoProvider);
  }

  /**
   * Callers that already hold a DAO can build the repository here without any Provider.
   */
  public static LoginGuardRepositoryImpl newInstance(LoginGuardDao dao) {
    return new LoginGuardRepositoryImpl(dao);
  }
}
