/*
 * Builds SavedSessionRepositoryImpl objects whose only dependency is a SettingsDao; get resolves
 * the DAO from its Provider and constructs a new repository through newInstance on each call.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.local.dao.SettingsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedSessionRepositoryImpl_Factory implements Factory<SavedSessionRepositoryImpl> {
  private final Provider<SettingsDao> daoProvider;

  /**
   * Private, so this factory can only be obtained through create.
   */
  private SavedSessionRepositoryImpl_Factory(Provider<SettingsDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SavedSessionRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  public static SavedSessionRepositoryImpl_Factory create(Provider<SettingsDao> daoProvider) {
    return new SavedSessionRepositoryImpl_Factory(daoProvider);
  }

  public static SavedSessionRepositoryImpl newInstance(SettingsDao dao) {
    return new SavedSessionRepositoryImpl(dao);
  }
}
