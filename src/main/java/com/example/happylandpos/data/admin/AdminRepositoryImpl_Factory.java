/*
 * Assembles an AdminRepositoryImpl from five dependencies: the AppDatabase, the admin, user and
 * settings DAOs, and a LicenseRepository. create stores one Provider per dependency, get resolves
 * all five and hands them to newInstance, and newInstance calls the constructor directly. Nothing
 * is cached here, so every get yields a new repository object, whatever sharing the providers
 * themselves apply.
 */
package com.example.happylandpos.data.admin;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.AdminDao;
import com.example.happylandpos.data.local.dao.SettingsDao;
import com.example.happylandpos.data.local.dao.UserDao;
import com.example.happylandpos.domain.license.LicenseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminRepositoryImpl_Factory implements Factory<AdminRepositoryImpl> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<AdminDao> adminProvider;

  private final Provider<UserDao> usersProvider;

  private final Provider<SettingsDao> settingsProvider;

  private final Provider<LicenseRepository> licensesProvider;

  private AdminRepositoryImpl_Factory(Provider<AppDatabase> dbProvider,
      Provider<AdminDao> adminProvider, Provider<UserDao> usersProvider,
      Provider<SettingsDao> settingsProvider, Provider<LicenseRepository> licensesProvider) {
    this.dbProvider = dbProvider;
    this.adminProvider = adminProvider;
    this.usersProvider = usersProvider;
    this.settingsProvider = settingsProvider;
    this.licensesProvider = licensesProvider;
  }

  @Override
  public AdminRepositoryImpl get() {
    // Java evaluates these arguments left to right, so the database provider is asked first and
    // the license provider last; a provider that throws stops construction before the later ones
    // are asked.
    return newInstance(dbProvider.get(), adminProvider.get(), usersProvider.get(), settingsProvider.get(), licensesProvider.get());
  }

  public static AdminRepositoryImpl_Factory create(Provider<AppDatabase> dbProvider,
      Provider<AdminDao> adminProvider, Provider<UserDao> usersProvider,
      Provider<SettingsDao> settingsProvider, Provider<LicenseRepository> licensesProvider) {
    return new AdminRepositoryImpl_Factory(dbProvider, adminProvider, usersProvider, settingsProvider, licensesProvider);
  }

  public static AdminRepositoryImpl newInstance(AppDatabase db, AdminDao admin, UserDao users,
      SettingsDao settings, LicenseRepository licenses) {
    return new AdminRepositoryImpl(db, admin, users, settings, licenses);
  }
}
