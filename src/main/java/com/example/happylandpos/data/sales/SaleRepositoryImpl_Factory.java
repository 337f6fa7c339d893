/*
 * Assembles SaleRepositoryImpl from eleven providers: the database; its sale, item, tenant,
 * branch, settings and user DAOs; the invoice number generator; receipt templates; a license gate;
 * and a java.time Clock. create() stores the providers through the private constructor. get() then
 * resolves each one in constructor order and hands them to newInstance(), which calls the
 * constructor directly and returns a new repository on every call.
 */
package com.example.happylandpos.data.sales;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.InvoiceNumberGenerator;
import com.example.happylandpos.data.local.dao.BranchDao;
import com.example.happylandpos.data.local.dao.SaleDao;
import com.example.happylandpos.data.local.dao.SellableItemDao;
import com.example.happylandpos.data.local.dao.SettingsDao;
import com.example.happylandpos.data.local.dao.TenantDao;
import com.example.happylandpos.data.local.dao.UserDao;
import com.example.happylandpos.domain.license.LicenseGate;
import com.example.happylandpos.domain.receipt.ReceiptTemplateSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class SaleRepositoryImpl_Factory implements Factory<SaleRepositoryImpl> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<SaleDao> saleDaoProvider;

  private final Provider<SellableItemDao> itemDaoProvider;

  private final Provider<TenantDao> tenantDaoProvider;

  private final Provider<BranchDao> branchDaoProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<InvoiceNumberGenerator> invoiceNumbersProvider;

  private final Provider<ReceiptTemplateSource> templatesProvider;

  private final Provider<LicenseGate> licenseProvider;

  /**
   * Injecting the Clock lets the binding choose the time source the repository sees, for example a
   * fixed Clock from java.time in place of the system clock.
   */
  private final Provider<Clock> clockProvider;

  /**
   * This provider is last in every parameter list, after clockProvider, even though the other DAOs
   * come first. get(), create() and newInstance() must all keep that position.
   */
  private final Provider<UserDao> userDaoProvider;

  private SaleRepositoryImpl_Factory(Provider<AppDatabase> dbProvider,
      Provider<SaleDao> saleDaoProvider, Provider<SellableItemDao> itemDaoProvider,
      Provider<TenantDao> tenantDaoProvider, Provider<BranchDao> branchDaoProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<InvoiceNumberGenerator> invoiceNumbersProvider,
      Provider<ReceiptTemplateSource> templatesProvider, Provider<LicenseGate> licenseProvider,
      Provider<Clock> clockProvider, Provider<UserDao> userDaoProvider) {
    this.dbProvider = dbProvider;
    this.saleDaoProvider = saleDaoProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.tenantDaoProvider = tenantDaoProvider;
    this.branchDaoProvider = branchDaoProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.invoiceNumbersProvider = invoiceNumbersProvider;
    this.templatesProvider = templatesProvider;
    this.licenseProvider = licenseProvider;
    this.clockProvider = clockProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public SaleRepositoryImpl get() {
    // Resolution follows parameter order, dbProvider first and userDaoProvider last. If one
    // provider throws, the ones after it are never called and no repository is built.
    return newInstance(dbProvider.get(), saleDaoProvider.get(), itemDaoProvider.get(), tenantDaoProvider.get(), branchDaoProvider.get(), settingsDaoProvider.get(), invoiceNumbersProvider.get(), templatesProvider.get(), licenseProvider.get(), clockProvider.get(), userDaoProvider.get());
  }

  /**
   * The returned factory keeps the providers themselves, not their values, so any change in what a
   * provider yields shows up in the next get().
   */
  public static SaleRepositoryImpl_Factory create(Provider<AppDatabase> dbProvider,
      Provider<SaleDao> saleDaoProvider, Provider<SellableItemDao> itemDaoProvider,
      Provider<TenantDao> tenantDaoProvider, Provider<BranchDao> branchDaoProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<InvoiceNumberGenerator> invoiceNumbersProvider,
      Provider<ReceiptTemplateSource> templatesProvider, Provider<LicenseGate> licenseProvider,
      Provider<Clock> clockProvider, Provider<UserDao> userDaoProvider) {
    return new SaleRepositoryImpl_Factory(dbProvider, saleDaoProvider, itemDaoProvider, tenantDaoProvider, branchDaoProvider, settingsDaoProvider, invoiceNumbersProvider, templatesProvider, licenseProvider, clockProvider, userDaoProvider);
  }

  /**
   * Each of the eleven parameters has its own type, so a misordered argument is a compile error. A
   * null value passes straight to the constructor because nothing here checks it.
   */
  public static SaleRepositoryImpl newInstance(AppDatabase db, SaleDao saleDao,
      SellableItemDao itemDao, TenantDao tenantDao, BranchDao branchDao, SettingsDao settingsDao,
      InvoiceNumberGenerator invoiceNumbers, ReceiptTemplateSource templates, LicenseGate license,
      Clock clock, UserDao userDao) {
    return new SaleRepositoryImpl(db, saleDao, itemDao, tenantDao, branchDao, settingsDao, invoiceNumbers, templates, license, clock, userDao);
  }
}
