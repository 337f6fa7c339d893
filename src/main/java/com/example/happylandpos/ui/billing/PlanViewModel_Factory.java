/*
 * Builds PlanViewModel objects for Dagger: create wraps a BillingRepository provider and a
 * SubmitPaymentUseCase provider in one factory, and each get call takes a value from both and
 * hands them to newInstance, which runs the PlanViewModel constructor.
 */
package com.example.happylandpos.ui.billing;

import com.example.happylandpos.domain.billing.BillingRepository;
import com.example.happylandpos.domain.usecase.registration.SubmitPaymentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlanViewModel_Factory implements Factory<PlanViewModel> {
  private final Provider<BillingRepository> billingProvider;

  private final Provider<SubmitPaymentUseCase> submitPaymentProvider;

  /**
   * Private, so a factory can only be obtained through create.
   */
  private PlanViewModel_Factory(Provider<BillingRepository> billingProvider,
      Provider<SubmitPaymentUseCase> submitPaymentProvider) {
    this.billingProvider = billingProvider;
    this.submitPaymentProvider = submitPaymentProvider;
  }

  @Override
  public PlanViewModel get() {
    // Both providers are asked again on every call, so whether two PlanViewModel objects share a
    // repository or use case depends on how those bindings are scoped.
    return newInstance(billingProvider.get(), submitPaymentProvider.get());
  }

  public static PlanViewModel_Factory create(Provider<BillingRepository> billingProvider,
      Provider<SubmitPaymentUseCase> submitPaymentProvider) {
    return new PlanViewModel_Factory(billingProvider, submitPaymentProvider);
  }

  public static PlanViewModel newInstance(BillingRepository billing,
      SubmitPaymentUseCase submitPayment) {
    return new PlanViewModel(billing, submitPayment);
  }
}
