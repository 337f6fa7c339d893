/*
 * Assembles an AuthRepositoryImpl from twelve dependencies: the AppDatabase, five DAOs for
 * tenants, branches, users, sellable items and settings, a RemoteAuthDataSource, SnapshotMapper
 * and ProvisioningCodec from this package, an AuditRepository, a Clock and a LicenseRowsEncoder.
 * create stores one Provider per dependency, get resolves them all and calls newInstance, and
 * newInstance calls the constructor in the same positional order. Nothing is cached, so each get
 * asks every provider again and produces a new repository.
 */
package com.example.happylandpos.data.auth;

import com.example.happylandpos.data.license.LicenseRowsEncoder;
import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.dao.BranchDao;
import com.example.happylandpos.data.local.dao.SellableItemDao;
import com.example.happylandpos.data.local.dao.SettingsDao;
import com.example.happylandpos.data.local.dao.TenantDao;
import com.example.happylandpos.data.local.dao.UserDao;
import com.example.happylandpos.domain.repository.AuditRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<TenantDao> tenantDaoProvider;

  private final Provider<BranchDao> branchDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SellableItemDao> itemDaoProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * RemoteAuthDataSource, SnapshotMapper and ProvisioningCodec each have a factory in this package
   * with its own needs (AuthApi and DeviceIdProvider, or Json), so when supplied through them
   * those must also be resolvable before this repository can be built.
   */
  private final Provider<RemoteAuthDataSource> remoteProvider;

  private final Provider<SnapshotMapper> mapperProvider;

  private final Provider<ProvisioningCodec> codecProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<LicenseRowsEncoder> licenseRowsProvider;

  /**
   * The constructor is private, so instances come only from create, which keeps the twelve
   * providers in one fixed order.
   */
  private AuthRepositoryImpl_Factory(Provider<AppDatabase> dbProvider,
      Provider<TenantDao> tenantDaoProvider, Provider<BranchDao> branchDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<SellableItemDao> itemDaoProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<RemoteAuthDataSource> remoteProvider,
      Provider<SnapshotMapper> mapperProvider, Provider<ProvisioningCodec> codecProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider,
      Provider<LicenseRowsEncoder> licenseRowsProvider) {
    this.dbProvider = dbProvider;
    this.tenantDaoProvider = tenantDaoProvider;
    this.branchDaoProvider = branchDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.remoteProvider = remoteProvider;
    this.mapperProvider = mapperProvider;
    this.codecProvider = codecProvider;
    this.auditProvider = auditProvider;
    this.clockProvider = clockProvider;
    this.licenseRowsProvider = licenseRowsProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Providers are queried left to right, database first and license rows encoder last; if any of
    // them throws, the rest are never asked and no repository is built.
    return newInstance(dbProvider.get(), tenantDaoProvider.get(), branchDaoProvider.get(), userDaoProvider.get(), itemDaoProvider.get(), settingsDaoProvider.get(), remoteProvider.get(), mapperProvider.get(), codecProvider.get(), auditProvider.get(), clockProvider.get(), licenseRowsProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AppDatabase> dbProvider,
      Provider<TenantDao> tenantDaoProvider, Provider<BranchDao> branchDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<SellableItemDao> itemDaoProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<RemoteAuthDataSource> remoteProvider,
      Provider<SnapshotMapper> mapperProvider, Provider<ProvisioningCodec> codecProvider,
      Provider<AuditRepository> auditProvider, Provider<Clock> clockProvider,
      Provider<LicenseRowsEncoder> licenseRowsProvider) {
    return new AuthRepositoryImpl_Factory(dbProvider, tenantDaoProvider, branchDaoProvider, userDaoProvider, itemDaoProvider, settingsDaoProvider, remoteProvider, mapperProvider, codecProvider, auditProvider, clockProvider, licenseRowsProvider);
  }

  /**
   * Every parameter has its own declared type, so passing two of them in swapped positions is
   * normally caught by the compiler rather than producing a miswired repository.
   */
  public static AuthRepositoryImpl newInstance(AppDatabase db, TenantDao tenantDao,
      BranchDao branchDao, UserDao userDao, SellableItemDao itemDao, SettingsDao settingsDao,
      RemoteAuthDataSource remote, SnapshotMapper mapper, ProvisioningCodec codec,
      AuditRepository audit, Clock clock, LicenseRowsEncoder licenseRows) {
    return new AuthRepositoryImpl(db, tenantDao, branchDao, userDao, itemDao, settingsDao, remote, mapper, codec, audit, clock, licenseRows);
  }
}
