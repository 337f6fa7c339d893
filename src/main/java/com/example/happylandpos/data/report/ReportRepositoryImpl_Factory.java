/*
 * Builds ReportRepositoryImpl from five data access objects: the report DAO plus the tenant,
 * branch, sale and refund DAOs. The factory holds only providers and is made through create(),
 * since its constructor is private. get() resolves each provider once per call, in the order the
 * constructor expects, and passes the values through newInstance() without checks.
 */
package com.example.happylandpos.data.report;

import com.example.happylandpos.data.local.dao.BranchDao;
import com.example.happylandpos.data.local.dao.RefundDao;
import com.example.happylandpos.data.local.dao.ReportDao;
import com.example.happylandpos.data.local.dao.SaleDao;
import com.example.happylandpos.data.local.dao.TenantDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportRepositoryImpl_Factory implements Factory<ReportRepositoryImpl> {
  /**
   * Holds the ReportDao provider, which feeds the first argument passed on in get() and
   * newInstance().
   */
  private final Provider<ReportDao> daoProvider;

  private final Provider<TenantDao> tenantsProvider;

  private final Provider<BranchDao> branchesProvider;

  private final Provider<SaleDao> salesProvider;

  private final Provider<RefundDao> refundsProvider;

  private ReportRepositoryImpl_Factory(Provider<ReportDao> daoProvider,
      Provider<TenantDao> tenantsProvider, Provider<BranchDao> branchesProvider,
      Provider<SaleDao> salesProvider, Provider<RefundDao> refundsProvider) {
    this.daoProvider = daoProvider;
    this.tenantsProvider = tenantsProvider;
    this.branchesProvider = branchesProvider;
    this.salesProvider = salesProvider;
    this.refundsProvider = refundsProvider;
  }

  @Override
  public ReportRepositoryImpl get() {
    return newInstance(daoProvider.get(), tenantsProvider.get(), branchesProvider.get(), salesProvider.get(), refundsProvider.get());
  }

  public static ReportRepositoryImpl_Factory create(Provider<ReportDao> daoProvider,
      Provider<TenantDao> tenantsProvider, Provider<BranchDao> branchesProvider,
      Provider<SaleDao> salesProvider, Provider<RefundDao> refundsProvider) {
    return new ReportRepositoryImpl_Factory(daoProvider, tenantsProvider, branchesProvider, salesProvider, refundsProvider);
  }

  public static ReportRepositoryImpl newInstance(ReportDao dao, TenantDao tenants,
      BranchDao branches, SaleDao sales, RefundDao refunds) {
    // All five types differ, so putting two arguments in the wrong order fails to compile instead
    // of misrouting a DAO.
    return new ReportRepositoryImpl(dao, tenants, branches, sales, refunds);
  }
}
