/*
 * Builds RefundRepositoryImpl instances from seven providers: the database, the sale, refund,
 * tenant, branch and settings DAOs, and the invoice number generator. create() stores the
 * providers once. Each get() then pulls one value from every provider and hands them to
 * newInstance(), which calls the constructor directly.
 */
package com.example.happylandpos.data.refund;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.InvoiceNumberGenerator;
import com.example.happylandpos.data.local.dao.BranchDao;
import com.example.happylandpos.data.local.dao.RefundDao;
import com.example.happylandpos.data.local.dao.SaleDao;
import com.example.happylandpos.data.local.dao.SettingsDao;
import com.example.happylandpos.data.local.dao.TenantDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefundRepositoryImpl_Factory implements Factory<RefundRepositoryImpl> {
  /**
   * Providers are kept rather than their values, so nothing is resolved until get() runs. All
   * seven fields are final and set only in the constructor.
   */
  private final Provider<AppDatabase> dbProvider;

  private final Provider<SaleDao> salesProvider;

  private final Provider<RefundDao> refundsProvider;

  private final Provider<TenantDao> tenantsProvider;

  private final Provider<BranchDao> branchesProvider;

  private final Provider<SettingsDao> settingsProvider;

  private final Provider<InvoiceNumberGenerator> numbersProvider;

  private RefundRepositoryImpl_Factory(Provider<AppDatabase> dbProvider,
      Provider<SaleDao> salesProvider, Provider<RefundDao> refundsProvider,
      Provider<TenantDao> tenantsProvider, Provider<BranchDao> branchesProvider,
      Provider<SettingsDao> settingsProvider, Provider<InvoiceNumberGenerator> numbersProvider) {
    this.dbProvider = dbProvider;
    this.salesProvider = salesProvider;
    this.refundsProvider = refundsProvider;
    this.tenantsProvider = tenantsProvider;
    this.branchesProvider = branchesProvider;
    this.settingsProvider = settingsProvider;
    this.numbersProvider = numbersProvider;
  }

  @Override
  public RefundRepositoryImpl get() {
    // Every call builds a new repository. Whether the DAOs inside are shared across calls depends
    // only on what each provider returns. Values pass through unchanged, so a null from a provider
    // reaches the constructor.
    return newInstance(dbProvider.get(), salesProvider.get(), refundsProvider.get(), tenantsProvider.get(), branchesProvider.get(), settingsProvider.get(), numbersProvider.get());
  }

  public static RefundRepositoryImpl_Factory create(Provider<AppDatabase> dbProvider,
      Provider<SaleDao> salesProvider, Provider<RefundDao> refundsProvider,
      Provider<TenantDao> tenantsProvider, Provider<BranchDao> branchesProvider,
      Provider<SettingsDao> settingsProvider, Provider<InvoiceNumberGenerator> numbersProvider) {
    return new RefundRepositoryImpl_Factory(dbProvider, salesProvider, refundsProvider, tenantsProvider, branchesProvider, settingsProvider, numbersProvider);
  }

  /**
   * Argument order must match the RefundRepositoryImpl constructor. Because all seven types
   * differ, a swapped pair fails to compile.
   */
  public static RefundRepositoryImpl newInstance(AppDatabase db, SaleDao sales, RefundDao refunds,
      TenantDao tenants, BranchDao branches, SettingsDao settings,
      InvoiceNumberGenerator numbers) {
    return new RefundRepositoryImpl(db, sales, refunds, tenants, branches, settings, numbers);
  }
}
