/*
 * Builds ShiftSummarySource objects from a ShiftReportApi with an AuthorizedCaller, the
 * SessionManager, and the shift, sale and refund DAOs. Each get() resolves all six providers in
 * constructor order and passes them to newInstance(), so every call yields its own source.
 */
package com.example.happylandpos.data.report;

import com.example.happylandpos.data.billing.AuthorizedCaller;
import com.example.happylandpos.data.local.dao.RefundDao;
import com.example.happylandpos.data.local.dao.SaleDao;
import com.example.happylandpos.data.local.dao.ShiftDao;
import com.example.happylandpos.domain.auth.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftSummarySource_Factory implements Factory<ShiftSummarySource> {
  private final Provider<ShiftReportApi> apiProvider;

  private final Provider<AuthorizedCaller> callerProvider;

  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftDao> shiftsProvider;

  private final Provider<SaleDao> salesProvider;

  private final Provider<RefundDao> refundsProvider;

  /**
   * The constructor is private, so the factory is only made through create(). The fields are final
   * and never reassigned afterwards.
   */
  private ShiftSummarySource_Factory(Provider<ShiftReportApi> apiProvider,
      Provider<AuthorizedCaller> callerProvider, Provider<SessionManager> sessionsProvider,
      Provider<ShiftDao> shiftsProvider, Provider<SaleDao> salesProvider,
      Provider<RefundDao> refundsProvider) {
    this.apiProvider = apiProvider;
    this.callerProvider = callerProvider;
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.salesProvider = salesProvider;
    this.refundsProvider = refundsProvider;
  }

  @Override
  public ShiftSummarySource get() {
    // Nothing is cached here. Two get() calls share a dependency only if its provider returns the
    // same object both times.
    return newInstance(apiProvider.get(), callerProvider.get(), sessionsProvider.get(), shiftsProvider.get(), salesProvider.get(), refundsProvider.get());
  }

  public static ShiftSummarySource_Factory create(Provider<ShiftReportApi> apiProvider,
      Provider<AuthorizedCaller> callerProvider, Provider<SessionManager> sessionsProvider,
      Provider<ShiftDao> shiftsProvider, Provider<SaleDao> salesProvider,
      Provider<RefundDao> refundsProvider) {
    return new ShiftSummarySource_Factory(apiProvider, callerProvider, sessionsProvider, shiftsProvider, salesProvider, refundsProvider);
  }

  public static ShiftSummarySource newInstance(ShiftReportApi api, AuthorizedCaller caller,
      SessionManager sessions, ShiftDao shifts, SaleDao sales, RefundDao refunds) {
    return new ShiftSummarySource(api, caller, sessions, shifts, sales, refunds);
  }
}
