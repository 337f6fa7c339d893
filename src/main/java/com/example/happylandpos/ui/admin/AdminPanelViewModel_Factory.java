/*
 * Builds AdminPanelViewModel from seventeen providers. They cover summary, sales and user
 * observation; user creation, activation, cashier permissions and password reset; sale reprinting;
 * item access; business-date computation; a Clock; device ids; an Android Context; the admin
 * repository; the session manager; the license repository; and the wizard use cases. create wraps
 * the providers in a factory, get draws one value from each, and newInstance calls the view model
 * constructor directly. All three methods share one fixed parameter order that matches
 * AdminPanelViewModel's constructor. Nothing is cached, so each get call produces a separate view
 * model.
 */
package com.example.happylandpos.ui.admin;

import android.content.Context;

import com.example.happylandpos.data.local.DeviceIdProvider;
import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseRepository;
import com.example.happylandpos.domain.repository.AdminRepository;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;
import com.example.happylandpos.domain.usecase.admin.CreateUserUseCase;
import com.example.happylandpos.domain.usecase.admin.ItemAccessUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSalesUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSummaryUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase;
import com.example.happylandpos.domain.usecase.admin.ResetPasswordUseCase;
import com.example.happylandpos.domain.usecase.admin.SetCashierPermissionsUseCase;
import com.example.happylandpos.domain.usecase.admin.SetUserActiveUseCase;
import com.example.happylandpos.domain.usecase.registration.WizardUseCases;
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

public final class AdminPanelViewModel_Factory implements Factory<AdminPanelViewModel> {
  /**
   * Each provider field is set once in the constructor and read only in get. A provider is asked
   * again on every get call rather than once for the factory's lifetime.
   */
  private final Provider<ObserveAdminSummaryUseCase> summaryUseCaseProvider;

  private final Provider<ObserveAdminSalesUseCase> salesUseCaseProvider;

  private final Provider<ObserveAdminUsersUseCase> usersUseCaseProvider;

  private final Provider<CreateUserUseCase> createUserProvider;

  private final Provider<SetUserActiveUseCase> setActiveProvider;

  private final Provider<SetCashierPermissionsUseCase> setPermissionsProvider;

  private final Provider<ResetPasswordUseCase> resetPasswordProvider;

  private final Provider<ReprintSaleUseCase> reprintSaleProvider;

  private final Provider<ItemAccessUseCase> itemAccessProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  /**
   * The Clock reaches the view model as an injected value, so whatever Clock the binding supplies
   * is the time source the view model receives.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<DeviceIdProvider> deviceIdsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<SessionManager> sessionsProvider;

  private final Provider<LicenseRepository> licensesProvider;

  private final Provider<WizardUseCases> wizardProvider;

  /**
   * Private, so create is the only way to obtain a factory. The providers are stored exactly as
   * passed, with no null check, so a null provider fails only later, when get reaches it.
   */
  private AdminPanelViewModel_Factory(Provider<ObserveAdminSummaryUseCase> summaryUseCaseProvider,
      Provider<ObserveAdminSalesUseCase> salesUseCaseProvider,
      Provider<ObserveAdminUsersUseCase> usersUseCaseProvider,
      Provider<CreateUserUseCase> createUserProvider,
      Provider<SetUserActiveUseCase> setActiveProvider,
      Provider<SetCashierPermissionsUseCase> setPermissionsProvider,
      Provider<ResetPasswordUseCase> resetPasswordProvider,
      Provider<ReprintSaleUseCase> reprintSaleProvider,
      Provider<ItemAccessUseCase> itemAccessProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<DeviceIdProvider> deviceIdsProvider, Provider<Context> contextProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<SessionManager> sessionsProvider,
      Provider<LicenseRepository> licensesProvider, Provider<WizardUseCases> wizardProvider) {
    this.summaryUseCaseProvider = summaryUseCaseProvider;
    this.salesUseCaseProvider = salesUseCaseProvider;
    this.usersUseCaseProvider = usersUseCaseProvider;
    this.createUserProvider = createUserProvider;
    this.setActiveProvider = setActiveProvider;
    this.setPermissionsProvider = setPermissionsProvider;
    this.resetPasswordProvider = resetPasswordProvider;
    this.reprintSaleProvider = reprintSaleProvider;
    this.itemAccessProvider = itemAccessProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
    this.deviceIdsProvider = deviceIdsProvider;
    this.contextProvider = contextProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.sessionsProvider = sessionsProvider;
    this.licensesProvider = licensesProvider;
    this.wizardProvider = wizardProvider;
  }

  @Override
  public AdminPanelViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked from
    // summaryUseCaseProvider through wizardProvider in field order. If any provider throws, the
    // ones after it are not asked and the constructor never runs, so no partly built view model
    // exists. Two calls give two view models, though whether they share dependencies such as the
    // session manager depends on what each provider returns.
    return newInstance(summaryUseCaseProvider.get(), salesUseCaseProvider.get(), usersUseCaseProvider.get(), createUserProvider.get(), setActiveProvider.get(), setPermissionsProvider.get(), resetPasswordProvider.get(), reprintSaleProvider.get(), itemAccessProvider.get(), businessDateProvider.get(), clockProvider.get(), deviceIdsProvider.get(), contextProvider.get(), adminRepositoryProvider.get(), sessionsProvider.get(), licensesProvider.get(), wizardProvider.get());
  }

  /**
   * Returns a new factory on every call. The argument-free factories in this package differ: they
   * share one holder instance. Two factories made from the same providers still build separate
   * view models.
   */
  public static AdminPanelViewModel_Factory create(
      Provider<ObserveAdminSummaryUseCase> summaryUseCaseProvider,
      Provider<ObserveAdminSalesUseCase> salesUseCaseProvider,
      Provider<ObserveAdminUsersUseCase> usersUseCaseProvider,
      Provider<CreateUserUseCase> createUserProvider,
      Provider<SetUserActiveUseCase> setActiveProvider,
      Provider<SetCashierPermissionsUseCase> setPermissionsProvider,
      Provider<ResetPasswordUseCase> resetPasswordProvider,
      Provider<ReprintSaleUseCase> reprintSaleProvider,
      Provider<ItemAccessUseCase> itemAccessProvider,
      Provider<ComputeBusinessDateUseCase> businessDateProvider, Provider<Clock> clockProvider,
      Provider<DeviceIdProvider> deviceIdsProvider, Provider<Context> contextProvider,
      Provider<AdminRepository> adminRepositoryProvider, Provider<SessionManager> sessionsProvider,
      Provider<LicenseRepository> licensesProvider, Provider<WizardUseCases> wizardProvider) {
    return new AdminPanelViewModel_Factory(summaryUseCaseProvider, salesUseCaseProvider, usersUseCaseProvider, createUserProvider, setActiveProvider, setPermissionsProvider, resetPasswordProvider, reprintSaleProvider, itemAccessProvider, businessDateProvider, clockProvider, deviceIdsProvider, contextProvider, adminRepositoryProvider, sessionsProvider, licensesProvider, wizardProvider);
  }

  /**
   * Every parameter has a distinct type. If the constructor's parameter order changed, this call
   * would fail to compile rather than silently pass, say, the Clock where the Context belongs.
   */
  public static AdminPanelViewModel newInstance(ObserveAdminSummaryUseCase summaryUseCase,
      ObserveAdminSalesUseCase salesUseCase, ObserveAdminUsersUseCase usersUseCase,
      CreateUserUseCase createUser, SetUserActiveUseCase setActive,
      SetCashierPermissionsUseCase setPermissions, ResetPasswordUseCase resetPassword,
      ReprintSaleUseCase reprintSale, ItemAccessUseCase itemAccess,
      ComputeBusinessDateUseCase businessDate, Clock clock, DeviceIdProvider deviceIds,
      Context context, AdminRepository adminRepository, SessionManager sessions,
      LicenseRepository licenses, WizardUseCases wizard) {
    return new AdminPanelViewModel(summaryUseCase, salesUseCase, usersUseCase, createUser, setActive, setPermissions, resetPassword, reprintSale, itemAccess, businessDate, clock, deviceIds, context, adminRepository, sessions, licenses, wizard);
  }
}
