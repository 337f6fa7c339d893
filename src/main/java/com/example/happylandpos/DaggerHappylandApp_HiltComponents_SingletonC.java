/*
 * Wires together every object the point-of-sale app uses. One application-wide component owns the
 * database, the network clients, the session, and the printer and sync objects. Child components
 * for retained activity state, activities, fragments, views, ViewModels and services sit below it,
 * and each child keeps references to its parents. The static builder takes the
 * ApplicationContextModule and creates SingletonCImpl, whose constructor only assigns lazy
 * providers. Nothing is built until a provider's get() runs an int-keyed switch, which then pulls
 * further dependencies on demand. Objects behind DoubleCheck are created once and shared, while
 * every plain factory method returns a new instance on each call.
 */
package com.example.happylandpos;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.hilt.work.b;
import androidx.hilt.work.d;
import androidx.hilt.work.e;
import androidx.lifecycle.g0;
import androidx.lifecycle.o0;
import androidx.work.WorkerParameters;
import androidx.work.k;

import com.example.happylandpos.core.security.BcryptPasswordHasher;
import com.example.happylandpos.core.security.DatabasePassphraseProvider;
import com.example.happylandpos.data.admin.AdminRepositoryImpl;
import com.example.happylandpos.data.admin.SuperAdminApi;
import com.example.happylandpos.data.admin.SuperAdminRemote;
import com.example.happylandpos.data.auth.AuditLogger;
import com.example.happylandpos.data.auth.AuthApi;
import com.example.happylandpos.data.auth.AuthRepositoryImpl;
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl;
import com.example.happylandpos.data.auth.PinRepositoryImpl;
import com.example.happylandpos.data.auth.ProvisioningCodec;
import com.example.happylandpos.data.auth.RemoteAuthDataSource;
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl;
import com.example.happylandpos.data.auth.ShiftRepositoryImpl;
import com.example.happylandpos.data.auth.SnapshotMapper;
import com.example.happylandpos.data.billing.AuthorizedCaller;
import com.example.happylandpos.data.billing.BillingRepositoryImpl;
import com.example.happylandpos.data.billing.BranchNamingImpl;
import com.example.happylandpos.data.billing.TeamRemoteImpl;
import com.example.happylandpos.data.catalog.CatalogRepositoryImpl;
import com.example.happylandpos.data.catalog.ItemImageApi;
import com.example.happylandpos.data.catalog.ItemImageStore;
import com.example.happylandpos.data.files.TextFileReader;
import com.example.happylandpos.data.gate.GateApi;
import com.example.happylandpos.data.gate.GateRemote;
import com.example.happylandpos.data.license.LicenseStore;
import com.example.happylandpos.data.license.SystemMonotonicClock;
import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.DeviceIdProvider;
import com.example.happylandpos.data.local.EncryptedDatabaseFactory;
import com.example.happylandpos.data.local.InvoiceNumberGenerator;
import com.example.happylandpos.data.local.dao.AdminDao;
import com.example.happylandpos.data.local.dao.AuditLogDao;
import com.example.happylandpos.data.local.dao.BranchDao;
import com.example.happylandpos.data.local.dao.CatalogDao;
import com.example.happylandpos.data.local.dao.InvoiceCounterDao;
import com.example.happylandpos.data.local.dao.LoginGuardDao;
import com.example.happylandpos.data.local.dao.MySalesDao;
import com.example.happylandpos.data.local.dao.RefundDao;
import com.example.happylandpos.data.local.dao.ReportDao;
import com.example.happylandpos.data.local.dao.SaleDao;
import com.example.happylandpos.data.local.dao.SellableItemDao;
import com.example.happylandpos.data.local.dao.SettingsDao;
import com.example.happylandpos.data.local.dao.ShiftDao;
import com.example.happylandpos.data.local.dao.SyncLogDao;
import com.example.happylandpos.data.local.dao.SyncStatusDao;
import com.example.happylandpos.data.local.dao.TenantDao;
import com.example.happylandpos.data.local.dao.UserDao;
import com.example.happylandpos.data.local.dao.UserPinDao;
import com.example.happylandpos.data.mysales.MySalesRepositoryImpl;
import com.example.happylandpos.data.online.OnlineApi;
import com.example.happylandpos.data.printer.AndroidPrinterDiscovery;
import com.example.happylandpos.data.printer.AndroidReceiptLabels;
import com.example.happylandpos.data.printer.BluetoothPrinterService;
import com.example.happylandpos.data.printer.LogoCache;
import com.example.happylandpos.data.printer.ManagedPrinterStatusProvider;
import com.example.happylandpos.data.printer.NetworkPrinterService;
import com.example.happylandpos.data.printer.PrintRetryPolicy;
import com.example.happylandpos.data.printer.PrinterConfigStore;
import com.example.happylandpos.data.printer.PrinterManager;
import com.example.happylandpos.data.printer.PrinterService;
import com.example.happylandpos.data.printer.PrinterStateHolder;
import com.example.happylandpos.data.printer.ReceiptBitmapRenderer;
import com.example.happylandpos.data.printer.ReceiptEncoderImpl;
import com.example.happylandpos.data.printer.ReceiptPreviewRendererImpl;
import com.example.happylandpos.data.printer.ReceiptTemplateStore;
import com.example.happylandpos.data.printer.SerialPortPrinterService;
import com.example.happylandpos.data.printer.UsbPrinterService;
import com.example.happylandpos.data.refund.RefundRepositoryImpl;
import com.example.happylandpos.data.registration.OnboardingStore;
import com.example.happylandpos.data.registration.RegistrationRepositoryImpl;
import com.example.happylandpos.data.report.AndroidReportTexts;
import com.example.happylandpos.data.report.ReportFiles;
import com.example.happylandpos.data.report.ReportRepositoryImpl;
import com.example.happylandpos.data.report.ShiftReportApi;
import com.example.happylandpos.data.report.ShiftSummarySource;
import com.example.happylandpos.data.sales.SaleRepositoryImpl;
import com.example.happylandpos.data.shift.CashHandoverRepositoryImpl;
import com.example.happylandpos.data.shift.OtherIncomeRepositoryImpl;
import com.example.happylandpos.data.shift.RoomSlipNames;
import com.example.happylandpos.data.shift.ShiftCloseRepositoryImpl;
import com.example.happylandpos.data.site.SiteSettingsStore;
import com.example.happylandpos.data.sync.AndroidConnectivityObserver;
import com.example.happylandpos.data.sync.ClockMonitor;
import com.example.happylandpos.data.sync.ClockTodayProvider;
import com.example.happylandpos.data.sync.LiveSyncWatcher;
import com.example.happylandpos.data.sync.RoomSyncStore;
import com.example.happylandpos.data.sync.SqlCipherBackupExporter;
import com.example.happylandpos.data.sync.SyncApi;
import com.example.happylandpos.data.sync.SyncControlImpl;
import com.example.happylandpos.data.sync.SyncEngine;
import com.example.happylandpos.data.sync.SyncScheduler;
import com.example.happylandpos.data.sync.SyncStatusRepositoryImpl;
import com.example.happylandpos.data.sync.SyncTriggers;
import com.example.happylandpos.data.sync.SyncVersionApi;
import com.example.happylandpos.data.sync.SyncWorker;
import com.example.happylandpos.data.sync.SyncWorker_AssistedFactory;
import com.example.happylandpos.data.update.AppUpdater;
import com.example.happylandpos.di.AuthProvidesModule_ProvideAuthApiFactory;
import com.example.happylandpos.di.AuthProvidesModule_ProvideClockFactory;
import com.example.happylandpos.di.AuthProvidesModule_ProvideCpuDispatcherFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideAdminDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideAuditLogDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideBranchDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideCatalogDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideDatabaseFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideInvoiceCounterDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideLoginGuardDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideMySalesDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideRefundDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideReportDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideSaleDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideSellableItemDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideSettingsDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideShiftDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideSyncLogDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideSyncStatusDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideTenantDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideUserDaoFactory;
import com.example.happylandpos.di.DatabaseModule_ProvideUserPinDaoFactory;
import com.example.happylandpos.di.NetworkModule_ProvideJsonFactory;
import com.example.happylandpos.di.NetworkModule_ProvideOkHttpClientFactory;
import com.example.happylandpos.di.NetworkModule_ProvideRetrofitFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideGateApiFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideItemImageApiFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideOnlineApiFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideShiftReportApiFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideSuperAdminApiFactory;
import com.example.happylandpos.di.OnlineProvidesModule_ProvideSyncVersionApiFactory;
import com.example.happylandpos.di.SyncApiModule_SyncApiFactory;
import com.example.happylandpos.domain.auth.LockoutPolicy;
import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.invoice.InvoiceNumberFormatter;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;
import com.example.happylandpos.domain.usecase.ObserveSyncIndicatorUseCase;
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase;
import com.example.happylandpos.domain.usecase.admin.CreateUserUseCase;
import com.example.happylandpos.domain.usecase.admin.ItemAccessUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSalesUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSummaryUseCase;
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase;
import com.example.happylandpos.domain.usecase.admin.ResetPasswordUseCase;
import com.example.happylandpos.domain.usecase.admin.SetCashierPermissionsUseCase;
import com.example.happylandpos.domain.usecase.admin.SetUserActiveUseCase;
import com.example.happylandpos.domain.usecase.auth.AutoLockUseCase;
import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase;
import com.example.happylandpos.domain.usecase.auth.ConfirmPinUseCase;
import com.example.happylandpos.domain.usecase.auth.EndRevokedSessionUseCase;
import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase;
import com.example.happylandpos.domain.usecase.auth.ImportProvisioningUseCase;
import com.example.happylandpos.domain.usecase.auth.LoginUseCase;
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase;
import com.example.happylandpos.domain.usecase.auth.OpenShiftUseCase;
import com.example.happylandpos.domain.usecase.auth.RestoreSessionUseCase;
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase;
import com.example.happylandpos.domain.usecase.auth.UnlockWithBiometricUseCase;
import com.example.happylandpos.domain.usecase.auth.UnlockWithPinUseCase;
import com.example.happylandpos.domain.usecase.backup.ExportBackupUseCase;
import com.example.happylandpos.domain.usecase.catalog.CanManageItemsUseCase;
import com.example.happylandpos.domain.usecase.catalog.CatalogBranchesUseCase;
import com.example.happylandpos.domain.usecase.catalog.ObserveCatalogUseCase;
import com.example.happylandpos.domain.usecase.catalog.SaveItemUseCase;
import com.example.happylandpos.domain.usecase.catalog.SetItemActiveUseCase;
import com.example.happylandpos.domain.usecase.printer.ReconnectPrinterUseCase;
import com.example.happylandpos.domain.usecase.printer.SavePrinterUseCase;
import com.example.happylandpos.domain.usecase.printer.TestPrintUseCase;
import com.example.happylandpos.domain.usecase.receipt.PreviewReceiptUseCase;
import com.example.happylandpos.domain.usecase.receipt.SaveReceiptTemplateUseCase;
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase;
import com.example.happylandpos.domain.usecase.refund.CreateRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.FindSaleForRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.ObserveRefundableSalesUseCase;
import com.example.happylandpos.domain.usecase.refund.ObserveUnprintedRefundsUseCase;
import com.example.happylandpos.domain.usecase.refund.PreviewRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.PrintRefundUseCase;
import com.example.happylandpos.domain.usecase.refund.RefundAndPrintUseCase;
import com.example.happylandpos.domain.usecase.refund.RefundReportUseCase;
import com.example.happylandpos.domain.usecase.registration.RegisterTenantUseCase;
import com.example.happylandpos.domain.usecase.registration.SubmitPaymentUseCase;
import com.example.happylandpos.domain.usecase.registration.WizardUseCases;
import com.example.happylandpos.domain.usecase.report.ClosingReportUseCase;
import com.example.happylandpos.domain.usecase.report.DiscountReportUseCase;
import com.example.happylandpos.domain.usecase.report.ItemDrillDownUseCase;
import com.example.happylandpos.domain.usecase.report.ItemReportUseCase;
import com.example.happylandpos.domain.usecase.report.PrintReportUseCase;
import com.example.happylandpos.domain.usecase.report.RecordReportExportUseCase;
import com.example.happylandpos.domain.usecase.report.RefundRangeReportUseCase;
import com.example.happylandpos.domain.usecase.report.UserReportUseCase;
import com.example.happylandpos.domain.usecase.sales.BuildCheckoutUseCase;
import com.example.happylandpos.domain.usecase.sales.CompleteSaleUseCase;
import com.example.happylandpos.domain.usecase.sales.PrintSaleUseCase;
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase;
import com.example.happylandpos.domain.usecase.sales.SellAndPrintUseCase;
import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase;
import com.example.happylandpos.domain.usecase.shift.CloseShiftUseCase;
import com.example.happylandpos.domain.usecase.shift.OtherIncomeUseCase;
import com.example.happylandpos.domain.usecase.shift.PrintShiftCloseUseCase;
import com.example.happylandpos.domain.usecase.shift.ShiftSlipPrintLog;
import com.example.happylandpos.ui.admin.AdminPanelViewModel;
import com.example.happylandpos.ui.admin.AdminPanelViewModel_HiltModules;
import com.example.happylandpos.ui.admin.AdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.AdminPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.admin.CatalogViewModel;
import com.example.happylandpos.ui.admin.CatalogViewModel_HiltModules;
import com.example.happylandpos.ui.admin.CatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.CatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.admin.ReceiptPreviewViewModel;
import com.example.happylandpos.ui.admin.ReceiptPreviewViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ReceiptPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.ReceiptPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.admin.ReprintViewModel;
import com.example.happylandpos.ui.admin.ReprintViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ReprintViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.ReprintViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.admin.ShiftSummaryViewModel;
import com.example.happylandpos.ui.admin.ShiftSummaryViewModel_HiltModules;
import com.example.happylandpos.ui.admin.ShiftSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.ShiftSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.admin.SuperUsersViewModel;
import com.example.happylandpos.ui.admin.SuperUsersViewModel_HiltModules;
import com.example.happylandpos.ui.admin.SuperUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.admin.SuperUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.app.AppViewModel;
import com.example.happylandpos.ui.app.AppViewModel_HiltModules;
import com.example.happylandpos.ui.app.AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.app.AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.billing.PlanViewModel;
import com.example.happylandpos.ui.billing.PlanViewModel_HiltModules;
import com.example.happylandpos.ui.billing.PlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.billing.PlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.cashier.CashierBarViewModel;
import com.example.happylandpos.ui.cashier.CashierBarViewModel_HiltModules;
import com.example.happylandpos.ui.cashier.CashierBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.cashier.CashierBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.common.ItemPicturesViewModel;
import com.example.happylandpos.ui.common.ItemPicturesViewModel_HiltModules;
import com.example.happylandpos.ui.common.ItemPicturesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.common.ItemPicturesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.common.SiteLinksViewModel;
import com.example.happylandpos.ui.common.SiteLinksViewModel_HiltModules;
import com.example.happylandpos.ui.common.SiteLinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.common.SiteLinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.common.SyncNowViewModel;
import com.example.happylandpos.ui.common.SyncNowViewModel_HiltModules;
import com.example.happylandpos.ui.common.SyncNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.common.SyncNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.gate.GateViewModel;
import com.example.happylandpos.ui.gate.GateViewModel_HiltModules;
import com.example.happylandpos.ui.gate.GateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.gate.GateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.login.AppLockViewModel;
import com.example.happylandpos.ui.login.AppLockViewModel_HiltModules;
import com.example.happylandpos.ui.login.AppLockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.login.AppLockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.login.LockViewModel;
import com.example.happylandpos.ui.login.LockViewModel_HiltModules;
import com.example.happylandpos.ui.login.LockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.login.LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.login.LoginViewModel;
import com.example.happylandpos.ui.login.LoginViewModel_HiltModules;
import com.example.happylandpos.ui.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.login.PinSetupViewModel;
import com.example.happylandpos.ui.login.PinSetupViewModel_HiltModules;
import com.example.happylandpos.ui.login.PinSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.login.PinSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.mysales.MySalesViewModel;
import com.example.happylandpos.ui.mysales.MySalesViewModel_HiltModules;
import com.example.happylandpos.ui.mysales.MySalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.mysales.MySalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.printer.PrinterSettingsViewModel;
import com.example.happylandpos.ui.printer.PrinterSettingsViewModel_HiltModules;
import com.example.happylandpos.ui.printer.PrinterSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.printer.PrinterSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.refund.RefundReportViewModel;
import com.example.happylandpos.ui.refund.RefundReportViewModel_HiltModules;
import com.example.happylandpos.ui.refund.RefundReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.refund.RefundReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.refund.RefundViewModel;
import com.example.happylandpos.ui.refund.RefundViewModel_HiltModules;
import com.example.happylandpos.ui.refund.RefundViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.refund.RefundViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.registration.RegistrationViewModel;
import com.example.happylandpos.ui.registration.RegistrationViewModel_HiltModules;
import com.example.happylandpos.ui.registration.RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.registration.RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.registration.WelcomeViewModel;
import com.example.happylandpos.ui.registration.WelcomeViewModel_HiltModules;
import com.example.happylandpos.ui.registration.WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.registration.WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.registration.WizardViewModel;
import com.example.happylandpos.ui.registration.WizardViewModel_HiltModules;
import com.example.happylandpos.ui.registration.WizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.registration.WizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.report.ReportsViewModel;
import com.example.happylandpos.ui.report.ReportsViewModel_HiltModules;
import com.example.happylandpos.ui.report.ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.report.ReportsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.sales.SalesViewModel;
import com.example.happylandpos.ui.sales.SalesViewModel_HiltModules;
import com.example.happylandpos.ui.sales.SalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.sales.SalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.shift.HandoverViewModel;
import com.example.happylandpos.ui.shift.HandoverViewModel_HiltModules;
import com.example.happylandpos.ui.shift.HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.shift.HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.shift.IncomeViewModel;
import com.example.happylandpos.ui.shift.IncomeViewModel_HiltModules;
import com.example.happylandpos.ui.shift.IncomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.shift.IncomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.shift.OpeningCashViewModel;
import com.example.happylandpos.ui.shift.OpeningCashViewModel_HiltModules;
import com.example.happylandpos.ui.shift.OpeningCashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.shift.OpeningCashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.shift.ShiftCloseViewModel;
import com.example.happylandpos.ui.shift.ShiftCloseViewModel_HiltModules;
import com.example.happylandpos.ui.shift.ShiftCloseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.shift.ShiftCloseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.sync.BackupViewModel;
import com.example.happylandpos.ui.sync.BackupViewModel_HiltModules;
import com.example.happylandpos.ui.sync.BackupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.sync.BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.sync.SyncViewModel;
import com.example.happylandpos.ui.sync.SyncViewModel_HiltModules;
import com.example.happylandpos.ui.sync.SyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.sync.SyncViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.happylandpos.ui.update.UpdateViewModel;
import com.example.happylandpos.ui.update.UpdateViewModel_HiltModules;
import com.example.happylandpos.ui.update.UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.example.happylandpos.ui.update.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.a;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point to the component graph. The private constructor leaves builder() as the only way in,
 * and every component type below is a private nested class reached from SingletonCImpl or one of
 * its children.
 */
public final class DaggerHappylandApp_HiltComponents_SingletonC {
  private DaggerHappylandApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new, empty Builder that holds no shared state. Two builders therefore
   * produce two independent graphs, each with its own database, session and printer singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the application component needs. A null module is rejected by the
   * setter at once, and build() throws if the setter was never called.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called. After build(), SingletonCImpl reads
     * this module every time a binding needs the application Context.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // Calling the setter again replaces the stored module; only the last one reaches
      // SingletonCImpl.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns a new SingletonCImpl on every call. Two build() calls on one builder yield two
     * graphs that share only the module object, not the database, session or printer instances.
     */
    public HappylandApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the retained-activity component. A SavedStateHandleHolder must be supplied before
   * build(), and the singleton parent comes from the constructor.
   */
  private static final class ActivityRetainedCBuilder implements HappylandApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here rather than later in build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ActivityRetainedC build() {
      // Throws if savedStateHandleHolder() was never called, so the holder is a hard precondition
      // of every retained component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an ActivityC for one Activity. It carries the singleton and retained parents so the
   * activity component can hand them on to fragment, view and ViewModel builders, and build()
   * throws if activity() was never called.
   */
  private static final class ActivityCBuilder implements HappylandApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a FragmentC, whose seed type is androidx.fragment.app.b. It keeps all three
   * ancestors because FragmentCImpl delegates ViewModel factory work to the activity component and
   * passes the whole chain to view builders.
   */
  private static final class FragmentCBuilder implements HappylandApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private androidx.fragment.app.b fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(androidx.fragment.app.b fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.b.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views that sit inside a fragment. It carries four ancestors, the longest chain in
   * this graph, and requires a non-null View before build().
   */
  private static final class ViewWithFragmentCBuilder implements HappylandApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for views attached directly to an activity. Unlike ViewWithFragmentCBuilder it has no
   * FragmentCImpl parent, so its components see only singleton, retained and activity scope.
   */
  private static final class ViewCBuilder implements HappylandApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for one ViewModelCImpl. It hangs off the retained component rather than the activity,
   * so ViewModels can draw only on singleton and retained bindings, never on the Activity. Both
   * the g0 handle and the ViewModelLifecycle must be set before build().
   */
  private static final class ViewModelCBuilder implements HappylandApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Holds the g0 passed to savedStateHandle() and is null until that call.
     */
    private g0 savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(g0 handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ViewModelC build() {
      // The two requirements are checked in this order, so when both are missing the error names
      // g0 first.
      Preconditions.checkBuilderRequirement(savedStateHandle, g0.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for service components. Only the singleton parent is carried, so services see
   * application-wide bindings and nothing from any activity.
   */
  private static final class ServiceCBuilder implements HappylandApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public HappylandApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Leaf component for a view inside a fragment. It adds no bindings of its own and only keeps its
   * ancestor references.
   */
  private static final class ViewWithFragmentCImpl extends HappylandApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Points at this instance. The other components pass such self-fields to the builders they
     * create, as FragmentCImpl does with fragmentCImpl.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for one fragment. It adds no bindings: ViewModel creation is delegated to the
   * activity component, and view builders get this fragment component as their parent.
   */
  private static final class FragmentCImpl extends HappylandApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        androidx.fragment.app.b fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Reuses the activity's factory, so a fragment sees the same 33 ViewModel keys and builds
     * ViewModels through a ViewModelCBuilder parented on the same retained component as its
     * activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call creates a new builder tied to this fragment and its three ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for a view attached to an activity. Like ViewWithFragmentCImpl, it binds nothing and
   * only keeps its parents.
   */
  private static final class ViewCImpl extends HappylandApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Component created for a ViewModel request. It owns 33 SwitchingProviders, one per ViewModel
   * class, plus factory methods that build use cases from singleton-owned repositories and
   * services. None of these methods caches, so two ViewModels, or even two arguments of one
   * ViewModel, never share a use case object. State that must be shared lives in a DoubleCheck
   * singleton such as SessionManager or ShiftSlipPrintLog.
   */
  private static final class ViewModelCImpl extends HappylandApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * All 33 provider fields are package-private and are filled by initialize and initialize2.
     * They stay null until the constructor finishes, so nothing may read them earlier.
     */
    Provider<AdminPanelViewModel> adminPanelViewModelProvider;

    Provider<AppLockViewModel> appLockViewModelProvider;

    Provider<AppViewModel> appViewModelProvider;

    Provider<BackupViewModel> backupViewModelProvider;

    Provider<CashierBarViewModel> cashierBarViewModelProvider;

    Provider<CatalogViewModel> catalogViewModelProvider;

    Provider<GateViewModel> gateViewModelProvider;

    Provider<HandoverViewModel> handoverViewModelProvider;

    Provider<IncomeViewModel> incomeViewModelProvider;

    Provider<ItemPicturesViewModel> itemPicturesViewModelProvider;

    Provider<LockViewModel> lockViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<MySalesViewModel> mySalesViewModelProvider;

    Provider<OpeningCashViewModel> openingCashViewModelProvider;

    Provider<PinSetupViewModel> pinSetupViewModelProvider;

    Provider<PlanViewModel> planViewModelProvider;

    Provider<PrinterSettingsViewModel> printerSettingsViewModelProvider;

    Provider<ReceiptPreviewViewModel> receiptPreviewViewModelProvider;

    Provider<RefundReportViewModel> refundReportViewModelProvider;

    Provider<RefundViewModel> refundViewModelProvider;

    Provider<RegistrationViewModel> registrationViewModelProvider;

    Provider<ReportsViewModel> reportsViewModelProvider;

    Provider<ReprintViewModel> reprintViewModelProvider;

    Provider<SalesViewModel> salesViewModelProvider;

    Provider<ShiftCloseViewModel> shiftCloseViewModelProvider;

    Provider<ShiftSummaryViewModel> shiftSummaryViewModelProvider;

    Provider<SiteLinksViewModel> siteLinksViewModelProvider;

    Provider<SuperUsersViewModel> superUsersViewModelProvider;

    Provider<SyncNowViewModel> syncNowViewModelProvider;

    Provider<SyncViewModel> syncViewModelProvider;

    Provider<UpdateViewModel> updateViewModelProvider;

    Provider<WelcomeViewModel> welcomeViewModelProvider;

    Provider<WizardViewModel> wizardViewModelProvider;

    /**
     * The parents must be assigned before initialize runs, because initialize copies the
     * singletonCImpl and activityRetainedCImpl fields into every SwitchingProvider. Reversing the
     * order would hand each provider nulls.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, g0 savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      // Both halves must run. initialize covers ids 0 to 24 and initialize2 covers ids 25 to 32,
      // and a provider left unassigned would put null into the ViewModel map.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * The three Observe admin use cases share the singleton SessionManager, but each gets its own
     * AdminRepositoryImpl built over the same AppDatabase.
     */
    ObserveAdminSummaryUseCase observeAdminSummaryUseCase() {
      return new ObserveAdminSummaryUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl());
    }

    ObserveAdminSalesUseCase observeAdminSalesUseCase() {
      return new ObserveAdminSalesUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl());
    }

    ObserveAdminUsersUseCase observeAdminUsersUseCase() {
      return new ObserveAdminUsersUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl());
    }

    /**
     * CreateUserUseCase and ResetPasswordUseCase are the only admin use cases here that get the
     * BcryptPasswordHasher and the CPU dispatcher. The write use cases from createUser through
     * resetPassword all get a fresh AuditLogger and TeamRemoteImpl.
     */
    CreateUserUseCase createUserUseCase() {
      return new CreateUserUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.auditLogger(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher(), singletonCImpl.teamRemoteImpl());
    }

    SetUserActiveUseCase setUserActiveUseCase() {
      return new SetUserActiveUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.teamRemoteImpl());
    }

    SetCashierPermissionsUseCase setCashierPermissionsUseCase() {
      return new SetCashierPermissionsUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.teamRemoteImpl());
    }

    ResetPasswordUseCase resetPasswordUseCase() {
      return new ResetPasswordUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.auditLogger(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher(), singletonCImpl.teamRemoteImpl());
    }

    /**
     * The SaleRepositoryImpl is new, while PrinterManager, Clock and LicenseStore are singletons
     * and ComputeBusinessDateUseCase is built with no arguments. AdminPanelViewModel,
     * MySalesViewModel and ReprintViewModel each call this method, so each holds its own
     * ReprintSaleUseCase.
     */
    ReprintSaleUseCase reprintSaleUseCase() {
      return new ReprintSaleUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.saleRepositoryImpl(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.auditLogger(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.licenseStoreProvider.get());
    }

    ItemAccessUseCase itemAccessUseCase() {
      return new ItemAccessUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl(), singletonCImpl.teamRemoteImpl());
    }

    /**
     * Each call wraps a fresh OnboardingStore over SettingsDao. WizardUseCases and
     * RegisterTenantUseCase never hold the same store object, so anything they have in common goes
     * through what SettingsDao reaches.
     */
    WizardUseCases wizardUseCases() {
      return new WizardUseCases(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.onboardingStore());
    }

    /**
     * SetPinUseCase, ConfirmPinUseCase and UnlockWithPinUseCase take the same six inputs in the
     * same order. Each gets a new PinRepositoryImpl over UserPinDao plus the shared hasher and
     * Clock.
     */
    SetPinUseCase setPinUseCase() {
      return new SetPinUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.provideClockProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher());
    }

    ConfirmPinUseCase confirmPinUseCase() {
      return new ConfirmPinUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.provideClockProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher());
    }

    ChangeAppLockUseCase changeAppLockUseCase() {
      return new ChangeAppLockUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.provideClockProvider.get());
    }

    AutoLockUseCase autoLockUseCase() {
      return new AutoLockUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.pinRepositoryImpl());
    }

    /**
     * LogoutUseCase is built many times. AppViewModel, LockViewModel, OpeningCashViewModel and
     * ShiftCloseViewModel each get one, and endRevokedSessionUseCase() builds another.
     */
    LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.savedSessionRepositoryImpl());
    }

    /**
     * Needs both the saved-session store and AuthRepositoryImpl, the heaviest repository here,
     * which pulls twelve inputs including a fresh RemoteAuthDataSource and ProvisioningCodec.
     */
    RestoreSessionUseCase restoreSessionUseCase() {
      return new RestoreSessionUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.savedSessionRepositoryImpl(), singletonCImpl.authRepositoryImpl(), singletonCImpl.pinRepositoryImpl());
    }

    /**
     * Calls logoutUseCase() itself. In case 2 this LogoutUseCase is therefore a different object
     * from the one AppViewModel receives directly in the same constructor call.
     */
    EndRevokedSessionUseCase endRevokedSessionUseCase() {
      return new EndRevokedSessionUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.authRepositoryImpl(), logoutUseCase());
    }

    /**
     * The SqlCipherBackupExporter gets the application Context and the same AppDatabase instance
     * that every DAO method uses.
     */
    ExportBackupUseCase exportBackupUseCase() {
      return new ExportBackupUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.sqlCipherBackupExporter(), singletonCImpl.auditLogger());
    }

    /**
     * Combines a SyncStatusRepositoryImpl, new on each call, with the singleton
     * AndroidConnectivityObserver, so every indicator watches the one observer.
     */
    ObserveSyncIndicatorUseCase observeSyncIndicatorUseCase() {
      return new ObserveSyncIndicatorUseCase(singletonCImpl.syncStatusRepositoryImpl(), singletonCImpl.androidConnectivityObserverProvider.get());
    }

    ObserveCatalogUseCase observeCatalogUseCase() {
      return new ObserveCatalogUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.catalogRepositoryImpl());
    }

    CanManageItemsUseCase canManageItemsUseCase() {
      return new CanManageItemsUseCase(singletonCImpl.sessionManagerProvider.get());
    }

    CatalogBranchesUseCase catalogBranchesUseCase() {
      return new CatalogBranchesUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.adminRepositoryImpl());
    }

    SaveItemUseCase saveItemUseCase() {
      return new SaveItemUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.catalogRepositoryImpl(), singletonCImpl.auditLogger(), new ParseMoneyUseCase(), singletonCImpl.provideClockProvider.get());
    }

    SetItemActiveUseCase setItemActiveUseCase() {
      return new SetItemActiveUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.catalogRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.provideClockProvider.get());
    }

    /**
     * Builds a GateRemote on each call over the shared GateApi and a fresh AuthorizedCaller;
     * GateViewModel is its only caller.
     */
    GateRemote gateRemote() {
      return new GateRemote(singletonCImpl.provideGateApiProvider.get(), singletonCImpl.authorizedCaller());
    }

    /**
     * The widest use case, with fifteen arguments: shift and handover repositories, the login
     * guard with LockoutPolicy, hashing, printing with slip labels and names, business-date
     * computation, Clock and ClockMonitor, and the license store. LockoutPolicy and
     * ComputeBusinessDateUseCase are created with new here, so nothing is shared through them.
     */
    CashHandoverUseCase cashHandoverUseCase() {
      return new CashHandoverUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.cashHandoverRepositoryImpl(), singletonCImpl.loginGuardRepositoryImpl(), new LockoutPolicy(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.androidReceiptLabels(), singletonCImpl.roomSlipNames(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.clockMonitorProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher(), singletonCImpl.licenseStoreProvider.get());
    }

    OtherIncomeUseCase otherIncomeUseCase() {
      return new OtherIncomeUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.otherIncomeRepositoryImpl(), singletonCImpl.auditLogger(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.clockMonitorProvider.get());
    }

    UnlockWithPinUseCase unlockWithPinUseCase() {
      return new UnlockWithPinUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.provideClockProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher());
    }

    UnlockWithBiometricUseCase unlockWithBiometricUseCase() {
      return new UnlockWithBiometricUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger());
    }

    /**
     * Login, handover and refund each hold their own LoginGuardRepositoryImpl and LockoutPolicy.
     * Any login-guard state the three flows share lives behind LoginGuardDao, not in these
     * objects.
     */
    LoginUseCase loginUseCase() {
      return new LoginUseCase(singletonCImpl.authRepositoryImpl(), singletonCImpl.loginGuardRepositoryImpl(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.auditLogger(), singletonCImpl.bcryptPasswordHasherProvider.get(), new LockoutPolicy(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.provideClockProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher(), singletonCImpl.savedSessionRepositoryImpl());
    }

    GetDeviceTenantUseCase getDeviceTenantUseCase() {
      return new GetDeviceTenantUseCase(singletonCImpl.authRepositoryImpl());
    }

    /**
     * GetDeviceTenantUseCase and ImportProvisioningUseCase each wrap their own AuthRepositoryImpl.
     * WelcomeViewModel and LoginViewModel both call getDeviceTenantUseCase(), so they never share
     * one.
     */
    ImportProvisioningUseCase importProvisioningUseCase() {
      return new ImportProvisioningUseCase(singletonCImpl.authRepositoryImpl());
    }

    /**
     * TextFileReader and ReportFiles are the ViewModel-level helpers built straight from the
     * application Context. Each ViewModel that uses one gets its own.
     */
    TextFileReader textFileReader() {
      return new TextFileReader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    OpenShiftUseCase openShiftUseCase() {
      return new OpenShiftUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.auditLogger(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get());
    }

    SubmitPaymentUseCase submitPaymentUseCase() {
      return new SubmitPaymentUseCase(singletonCImpl.billingRepositoryImpl());
    }

    SavePrinterUseCase savePrinterUseCase() {
      return new SavePrinterUseCase(singletonCImpl.printerConfigStore(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.auditLogger());
    }

    TestPrintUseCase testPrintUseCase() {
      return new TestPrintUseCase(singletonCImpl.printerManagerProvider.get(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.auditLogger());
    }

    ReconnectPrinterUseCase reconnectPrinterUseCase() {
      return new ReconnectPrinterUseCase(singletonCImpl.printerManagerProvider.get());
    }

    PreviewReceiptUseCase previewReceiptUseCase() {
      return new PreviewReceiptUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.saleRepositoryImpl(), singletonCImpl.provideClockProvider.get());
    }

    SaveReceiptTemplateUseCase saveReceiptTemplateUseCase() {
      return new SaveReceiptTemplateUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.receiptTemplateStore(), singletonCImpl.auditLogger());
    }

    RefundReportUseCase refundReportUseCase() {
      return new RefundReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl());
    }

    FindSaleForRefundUseCase findSaleForRefundUseCase() {
      return new FindSaleForRefundUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl());
    }

    /**
     * PreviewRefundUseCase needs no repository, only the session, a new business-date computer and
     * the Clock.
     */
    PreviewRefundUseCase previewRefundUseCase() {
      return new PreviewRefundUseCase(singletonCImpl.sessionManagerProvider.get(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get());
    }

    /**
     * Repeats the login-guard inputs used by login and handover, and adds AuthRepositoryImpl,
     * PinRepositoryImpl, ClockMonitor and LicenseStore. The refund path can therefore check
     * credentials independently of the current session.
     */
    CreateRefundUseCase createRefundUseCase() {
      return new CreateRefundUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl(), singletonCImpl.authRepositoryImpl(), singletonCImpl.pinRepositoryImpl(), singletonCImpl.loginGuardRepositoryImpl(), new LockoutPolicy(), singletonCImpl.bcryptPasswordHasherProvider.get(), singletonCImpl.auditLogger(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.clockMonitorProvider.get(), AuthProvidesModule_ProvideCpuDispatcherFactory.provideCpuDispatcher(), singletonCImpl.licenseStoreProvider.get());
    }

    PrintRefundUseCase printRefundUseCase() {
      return new PrintRefundUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.provideClockProvider.get());
    }

    /**
     * Composes new CreateRefundUseCase and PrintRefundUseCase instances. RefundViewModel also
     * receives a separate printRefundUseCase(), so its two print paths hold different objects over
     * the same PrinterManager.
     */
    RefundAndPrintUseCase refundAndPrintUseCase() {
      return new RefundAndPrintUseCase(createRefundUseCase(), printRefundUseCase());
    }

    ObserveRefundableSalesUseCase observeRefundableSalesUseCase() {
      return new ObserveRefundableSalesUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get());
    }

    ObserveUnprintedRefundsUseCase observeUnprintedRefundsUseCase() {
      return new ObserveUnprintedRefundsUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.refundRepositoryImpl());
    }

    /**
     * Registration embeds a complete LoginUseCase, built here with all ten of its inputs, next to
     * a fresh RegistrationRepositoryImpl and OnboardingStore.
     */
    RegisterTenantUseCase registerTenantUseCase() {
      return new RegisterTenantUseCase(singletonCImpl.registrationRepositoryImpl(), loginUseCase(), singletonCImpl.onboardingStore());
    }

    ItemReportUseCase itemReportUseCase() {
      return new ItemReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl(), singletonCImpl.androidReportTexts());
    }

    ItemDrillDownUseCase itemDrillDownUseCase() {
      return new ItemDrillDownUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl());
    }

    UserReportUseCase userReportUseCase() {
      return new UserReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl(), singletonCImpl.androidReportTexts());
    }

    ClosingReportUseCase closingReportUseCase() {
      return new ClosingReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl(), singletonCImpl.androidReportTexts());
    }

    RefundRangeReportUseCase refundRangeReportUseCase() {
      return new RefundRangeReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl(), singletonCImpl.androidReportTexts());
    }

    DiscountReportUseCase discountReportUseCase() {
      return new DiscountReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.reportRepositoryImpl(), singletonCImpl.androidReportTexts());
    }

    PrintReportUseCase printReportUseCase() {
      return new PrintReportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.auditLogger());
    }

    RecordReportExportUseCase recordReportExportUseCase() {
      return new RecordReportExportUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.auditLogger());
    }

    ReportFiles reportFiles() {
      return new ReportFiles(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * BuildCheckoutUseCase is the only sales use case with no session or repository. Its sole
     * input is its own ParseMoneyUseCase.
     */
    BuildCheckoutUseCase buildCheckoutUseCase() {
      return new BuildCheckoutUseCase(new ParseMoneyUseCase());
    }

    /**
     * Combines the sale repository with business-date computation, Clock, ClockMonitor and
     * LicenseStore, but takes no printer; printing is a separate PrintSaleUseCase.
     */
    CompleteSaleUseCase completeSaleUseCase() {
      return new CompleteSaleUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.saleRepositoryImpl(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.clockMonitorProvider.get(), singletonCImpl.licenseStoreProvider.get());
    }

    PrintSaleUseCase printSaleUseCase() {
      return new PrintSaleUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.saleRepositoryImpl(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.provideClockProvider.get());
    }

    /**
     * SalesViewModel gets this composite and also its own printSaleUseCase(). One SalesViewModel
     * thus holds two PrintSaleUseCase objects and four SaleRepositoryImpl objects, all sharing
     * PrinterManager and SessionManager.
     */
    SellAndPrintUseCase sellAndPrintUseCase() {
      return new SellAndPrintUseCase(completeSaleUseCase(), printSaleUseCase());
    }

    /**
     * Built twice for one ShiftCloseViewModel: once for the ViewModel directly and once inside
     * closeShiftUseCase().
     */
    ComputeExpectedCashUseCase computeExpectedCashUseCase() {
      return new ComputeExpectedCashUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.refundRepositoryImpl(), singletonCImpl.provideClockProvider.get());
    }

    /**
     * ShiftSlipPrintLog comes from a DoubleCheck provider. Every PrintShiftCloseUseCase, including
     * the one nested in CloseShiftUseCase, holds the same ShiftSlipPrintLog instance.
     */
    PrintShiftCloseUseCase printShiftCloseUseCase() {
      return new PrintShiftCloseUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftCloseRepositoryImpl(), singletonCImpl.printerManagerProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.shiftSlipPrintLogProvider.get());
    }

    /**
     * Builds its own computeExpectedCashUseCase() and printShiftCloseUseCase(). It also takes the
     * handover and other-income repositories next to the shift and shift-close ones, so closing
     * sees every cash movement source.
     */
    CloseShiftUseCase closeShiftUseCase() {
      return new CloseShiftUseCase(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.shiftCloseRepositoryImpl(), computeExpectedCashUseCase(), printShiftCloseUseCase(), singletonCImpl.clockMonitorProvider.get(), singletonCImpl.auditLogger(), singletonCImpl.provideClockProvider.get(), singletonCImpl.cashHandoverRepositoryImpl(), singletonCImpl.otherIncomeRepositoryImpl());
    }

    /**
     * ShiftSummarySource mixes remote and local inputs: ShiftReportApi with an AuthorizedCaller,
     * plus the shift, sale and refund DAOs straight from the database.
     */
    ShiftSummarySource shiftSummarySource() {
      return new ShiftSummarySource(singletonCImpl.provideShiftReportApiProvider.get(), singletonCImpl.authorizedCaller(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftDao(), singletonCImpl.saleDao(), singletonCImpl.refundDao());
    }

    SuperAdminRemote superAdminRemote() {
      return new SuperAdminRemote(singletonCImpl.provideSuperAdminApiProvider.get(), singletonCImpl.authorizedCaller());
    }

    /**
     * Wraps the class-name-keyed map in LazyClassKeyMap so entries can be found by Class. The map
     * is rebuilt on each call, but its values are the provider fields, so no ViewModel exists
     * until a provider's get() runs.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<o0>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<o0>>of(hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder());
    }

    /**
     * No ViewModel in this graph is bound for assisted creation, so this map is always empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Returns a raw Map whose keys are lazyClassKeyName strings from each ViewModel's BindsModule
     * and whose values are the SwitchingProviders cast to Provider. Adding a ViewModel needs one
     * more entry here, a provider field and id, a case in SwitchingProvider.get(), and a key in
     * ActivityCImpl's key map.
     */
    @SuppressWarnings("unchecked")
    Map hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder() {
      return MapBuilder.<String, javax.inject.Provider<o0>>newMapBuilder(33).put(AdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminPanelViewModelProvider)).put(AppLockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appLockViewModelProvider)).put(AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appViewModelProvider)).put(BackupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backupViewModelProvider)).put(CashierBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cashierBarViewModelProvider)).put(CatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) catalogViewModelProvider)).put(GateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gateViewModelProvider)).put(HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) handoverViewModelProvider)).put(IncomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) incomeViewModelProvider)).put(ItemPicturesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) itemPicturesViewModelProvider)).put(LockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) lockViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(MySalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mySalesViewModelProvider)).put(OpeningCashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) openingCashViewModelProvider)).put(PinSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pinSetupViewModelProvider)).put(PlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planViewModelProvider)).put(PrinterSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) printerSettingsViewModelProvider)).put(ReceiptPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) receiptPreviewViewModelProvider)).put(RefundReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) refundReportViewModelProvider)).put(RefundViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) refundViewModelProvider)).put(RegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) registrationViewModelProvider)).put(ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reportsViewModelProvider)).put(ReprintViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reprintViewModelProvider)).put(SalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) salesViewModelProvider)).put(ShiftCloseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shiftCloseViewModelProvider)).put(ShiftSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shiftSummaryViewModelProvider)).put(SiteLinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) siteLinksViewModelProvider)).put(SuperUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) superUsersViewModelProvider)).put(SyncNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) syncNowViewModelProvider)).put(SyncViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) syncViewModelProvider)).put(UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) updateViewModelProvider)).put(WelcomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) welcomeViewModelProvider)).put(WizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) wizardViewModelProvider)).build();
    }

    /**
     * Assigns ids 0 to 24 in alphabetical order of ViewModel class name, the same order used by
     * both maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final g0 savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // A plain SwitchingProvider without DoubleCheck, so each get() builds a new
      // AdminPanelViewModel. Id 0 here must match case 0 in SwitchingProvider.get().
      this.adminPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appLockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.backupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.cashierBarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.catalogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.gateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.handoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.incomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.itemPicturesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.lockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mySalesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.openingCashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.pinSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.planViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.printerSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.receiptPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.refundReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.refundViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.registrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.reportsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.reprintViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.salesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.shiftCloseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Continues the numbering from 25 to 32. An id reused or skipped across the two methods would
     * point a map entry at the wrong ViewModel or at the AssertionError default.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final g0 savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.shiftSummaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.siteLinksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.superUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.syncNowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.syncViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.wizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * One class serves all 33 ViewModel providers, with the int id chosen at construction
     * selecting the constructor get() runs. It holds component references rather than
     * dependencies, so everything is resolved when get() is called, not when the provider is made.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; valid values are 0 to 32.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast is unchecked, so the caller's T must match the class built for id. For example,
       * salesViewModelProvider was made with id 23, so its get() reaches case 23 and returns a new
       * SalesViewModel.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.example.happylandpos.ui.admin.AdminPanelViewModel 
          // AdminPanelViewModel takes seventeen arguments. They are nine admin use cases from this
          // component, a new ComputeBusinessDateUseCase, and the singleton Clock,
          // DeviceIdProvider, SessionManager and LicenseStore. The rest are the application
          // Context, a fresh AdminRepositoryImpl and wizardUseCases().
          return (T) new AdminPanelViewModel(viewModelCImpl.observeAdminSummaryUseCase(), viewModelCImpl.observeAdminSalesUseCase(), viewModelCImpl.observeAdminUsersUseCase(), viewModelCImpl.createUserUseCase(), viewModelCImpl.setUserActiveUseCase(), viewModelCImpl.setCashierPermissionsUseCase(), viewModelCImpl.resetPasswordUseCase(), viewModelCImpl.reprintSaleUseCase(), viewModelCImpl.itemAccessUseCase(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get(), singletonCImpl.deviceIdProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.adminRepositoryImpl(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.licenseStoreProvider.get(), viewModelCImpl.wizardUseCases());

          case 1: // com.example.happylandpos.ui.login.AppLockViewModel 
          // AppLockViewModel reads PIN data through its own PinRepositoryImpl and also gets three
          // PIN use cases, each holding yet another PinRepositoryImpl over UserPinDao.
          return (T) new AppLockViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), viewModelCImpl.setPinUseCase(), viewModelCImpl.confirmPinUseCase(), viewModelCImpl.changeAppLockUseCase());

          case 2: // com.example.happylandpos.ui.app.AppViewModel 
          // AppViewModel ends up with two LogoutUseCase objects: one passed directly and one
          // nested inside endRevokedSessionUseCase().
          return (T) new AppViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.pinRepositoryImpl(), viewModelCImpl.autoLockUseCase(), viewModelCImpl.logoutUseCase(), viewModelCImpl.restoreSessionUseCase(), viewModelCImpl.endRevokedSessionUseCase());

          case 3: // com.example.happylandpos.ui.sync.BackupViewModel 
          return (T) new BackupViewModel(singletonCImpl.sessionManagerProvider.get(), viewModelCImpl.exportBackupUseCase());

          case 4: // com.example.happylandpos.ui.cashier.CashierBarViewModel 
          // The ManagedPrinterStatusProvider given here shares the singleton PrinterStateHolder
          // with PrinterManager.
          return (T) new CashierBarViewModel(singletonCImpl.sessionManagerProvider.get(), viewModelCImpl.observeSyncIndicatorUseCase(), singletonCImpl.managedPrinterStatusProvider(), singletonCImpl.licenseStoreProvider.get());

          case 5: // com.example.happylandpos.ui.admin.CatalogViewModel 
          return (T) new CatalogViewModel(viewModelCImpl.observeCatalogUseCase(), viewModelCImpl.canManageItemsUseCase(), viewModelCImpl.catalogBranchesUseCase(), viewModelCImpl.saveItemUseCase(), viewModelCImpl.setItemActiveUseCase(), singletonCImpl.itemImageStoreProvider.get());

          case 6: // com.example.happylandpos.ui.gate.GateViewModel 
          return (T) new GateViewModel(viewModelCImpl.gateRemote());

          case 7: // com.example.happylandpos.ui.shift.HandoverViewModel 
          // HandoverViewModel gets the shift and handover repositories directly and again inside
          // cashHandoverUseCase(), as separate objects over the same DAOs.
          return (T) new HandoverViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.cashHandoverRepositoryImpl(), viewModelCImpl.cashHandoverUseCase(), new ParseMoneyUseCase());

          case 8: // com.example.happylandpos.ui.shift.IncomeViewModel 
          return (T) new IncomeViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftRepositoryImpl(), singletonCImpl.otherIncomeRepositoryImpl(), viewModelCImpl.otherIncomeUseCase(), new ParseMoneyUseCase());

          case 9: // com.example.happylandpos.ui.common.ItemPicturesViewModel 
          return (T) new ItemPicturesViewModel(singletonCImpl.itemImageStoreProvider.get());

          case 10: // com.example.happylandpos.ui.login.LockViewModel 
          return (T) new LockViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.pinRepositoryImpl(), viewModelCImpl.unlockWithPinUseCase(), viewModelCImpl.unlockWithBiometricUseCase(), viewModelCImpl.logoutUseCase());

          case 11: // com.example.happylandpos.ui.login.LoginViewModel 
          // LoginViewModel gets the singleton SessionManager alongside the login, tenant and
          // provisioning use cases and a TextFileReader.
          return (T) new LoginViewModel(viewModelCImpl.loginUseCase(), viewModelCImpl.getDeviceTenantUseCase(), viewModelCImpl.importProvisioningUseCase(), viewModelCImpl.textFileReader(), singletonCImpl.sessionManagerProvider.get());

          case 12: // com.example.happylandpos.ui.mysales.MySalesViewModel 
          // MySalesViewModel uses clockTodayProvider(), which pairs the singleton Clock with a new
          // ComputeBusinessDateUseCase.
          return (T) new MySalesViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.mySalesRepositoryImpl(), singletonCImpl.clockTodayProvider(), singletonCImpl.saleRepositoryImpl(), singletonCImpl.licenseStoreProvider.get(), viewModelCImpl.reprintSaleUseCase());

          case 13: // com.example.happylandpos.ui.shift.OpeningCashViewModel 
          return (T) new OpeningCashViewModel(new ParseMoneyUseCase(), viewModelCImpl.openShiftUseCase(), viewModelCImpl.logoutUseCase());

          case 14: // com.example.happylandpos.ui.login.PinSetupViewModel 
          return (T) new PinSetupViewModel(viewModelCImpl.setPinUseCase(), viewModelCImpl.changeAppLockUseCase());

          case 15: // com.example.happylandpos.ui.billing.PlanViewModel 
          return (T) new PlanViewModel(singletonCImpl.billingRepositoryImpl(), viewModelCImpl.submitPaymentUseCase());

          case 16: // com.example.happylandpos.ui.printer.PrinterSettingsViewModel 
          return (T) new PrinterSettingsViewModel(singletonCImpl.printerConfigStore(), singletonCImpl.androidPrinterDiscovery(), viewModelCImpl.savePrinterUseCase(), viewModelCImpl.testPrintUseCase(), viewModelCImpl.reconnectPrinterUseCase());

          case 17: // com.example.happylandpos.ui.admin.ReceiptPreviewViewModel 
          // The preview renderer shares LogoCache with the printing encoder but gets its own
          // ReceiptBitmapRenderer.
          return (T) new ReceiptPreviewViewModel(viewModelCImpl.previewReceiptUseCase(), viewModelCImpl.saveReceiptTemplateUseCase(), singletonCImpl.receiptPreviewRendererImpl());

          case 18: // com.example.happylandpos.ui.refund.RefundReportViewModel 
          return (T) new RefundReportViewModel(viewModelCImpl.refundReportUseCase(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get());

          case 19: // com.example.happylandpos.ui.refund.RefundViewModel 
          // Two PrintRefundUseCase objects reach RefundViewModel: the one inside
          // refundAndPrintUseCase() and the one passed beside it.
          return (T) new RefundViewModel(viewModelCImpl.findSaleForRefundUseCase(), viewModelCImpl.previewRefundUseCase(), viewModelCImpl.refundAndPrintUseCase(), viewModelCImpl.printRefundUseCase(), viewModelCImpl.observeRefundableSalesUseCase(), viewModelCImpl.observeUnprintedRefundsUseCase());

          case 20: // com.example.happylandpos.ui.registration.RegistrationViewModel 
          return (T) new RegistrationViewModel(viewModelCImpl.registerTenantUseCase());

          case 21: // com.example.happylandpos.ui.report.ReportsViewModel 
          // ReportsViewModel reuses observeAdminUsersUseCase() from the admin group, with its own
          // AdminRepositoryImpl, next to eight report use cases, ReportFiles, a
          // ComputeBusinessDateUseCase and the Clock.
          return (T) new ReportsViewModel(viewModelCImpl.itemReportUseCase(), viewModelCImpl.itemDrillDownUseCase(), viewModelCImpl.userReportUseCase(), viewModelCImpl.closingReportUseCase(), viewModelCImpl.refundRangeReportUseCase(), viewModelCImpl.discountReportUseCase(), viewModelCImpl.printReportUseCase(), viewModelCImpl.recordReportExportUseCase(), viewModelCImpl.observeAdminUsersUseCase(), viewModelCImpl.reportFiles(), new ComputeBusinessDateUseCase(), singletonCImpl.provideClockProvider.get());

          case 22: // com.example.happylandpos.ui.admin.ReprintViewModel 
          return (T) new ReprintViewModel(viewModelCImpl.reprintSaleUseCase());

          case 23: // com.example.happylandpos.ui.sales.SalesViewModel 
          return (T) new SalesViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.saleRepositoryImpl(), viewModelCImpl.buildCheckoutUseCase(), viewModelCImpl.sellAndPrintUseCase(), viewModelCImpl.printSaleUseCase(), singletonCImpl.licenseStoreProvider.get());

          case 24: // com.example.happylandpos.ui.shift.ShiftCloseViewModel 
          // closeShiftUseCase() builds its own expected-cash and print-close use cases, and this
          // case builds a second pair for the ViewModel. The pairs share only singletons such as
          // ShiftSlipPrintLog, PrinterManager and SessionManager.
          return (T) new ShiftCloseViewModel(new ParseMoneyUseCase(), viewModelCImpl.closeShiftUseCase(), viewModelCImpl.printShiftCloseUseCase(), viewModelCImpl.logoutUseCase(), viewModelCImpl.computeExpectedCashUseCase(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.shiftCloseRepositoryImpl());

          case 25: // com.example.happylandpos.ui.admin.ShiftSummaryViewModel 
          // ShiftSummaryViewModel and SuperUsersViewModel each get a source built on the spot by
          // this component's helper methods.
          return (T) new ShiftSummaryViewModel(viewModelCImpl.shiftSummarySource());

          case 26: // com.example.happylandpos.ui.common.SiteLinksViewModel 
          return (T) new SiteLinksViewModel(singletonCImpl.siteSettingsStoreProvider.get());

          case 27: // com.example.happylandpos.ui.admin.SuperUsersViewModel 
          return (T) new SuperUsersViewModel(viewModelCImpl.superAdminRemote());

          case 28: // com.example.happylandpos.ui.common.SyncNowViewModel 
          // SyncNowViewModel and SyncViewModel each get a new SyncControlImpl, but both wrap the
          // singleton SyncScheduler and ClockMonitor.
          return (T) new SyncNowViewModel(singletonCImpl.syncControlImpl());

          case 29: // com.example.happylandpos.ui.sync.SyncViewModel 
          return (T) new SyncViewModel(singletonCImpl.sessionManagerProvider.get(), singletonCImpl.syncControlImpl(), singletonCImpl.androidConnectivityObserverProvider.get());

          case 30: // com.example.happylandpos.ui.update.UpdateViewModel 
          return (T) new UpdateViewModel(singletonCImpl.appUpdaterProvider.get());

          case 31: // com.example.happylandpos.ui.registration.WelcomeViewModel 
          return (T) new WelcomeViewModel(viewModelCImpl.getDeviceTenantUseCase());

          case 32: // com.example.happylandpos.ui.registration.WizardViewModel 
          // BranchNamingImpl reaches SyncEngine through syncEngineProvider and again through
          // authorizedCaller(). Both resolve to the one DoubleCheck instance.
          return (T) new WizardViewModel(singletonCImpl.branchNamingImpl());

          // Reached only if a provider was constructed with an id outside 0 to 32; the
          // AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for the retained-activity scope, whose only binding is the
   * ActivityRetainedLifecycle. It is the parent of both ActivityCImpl and ViewModelCImpl, which is
   * how ViewModels stay independent of any single Activity.
   */
  private static final class ActivityRetainedCImpl extends HappylandApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so one ActivityRetainedLifecycle exists per ActivityRetainedCImpl
     * and every getActivityRetainedLifecycle() call returns it.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The singleton parent is assigned before initialize because initialize reads that field when
     * creating the provider.
     */
    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call creates a new ActivityCBuilder tied to this retained component. Activities built
     * under it share its lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has its own id space, separate from the other SwitchingProvider classes; only id 0 exists
     * here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for one Activity. It exposes the ViewModel key set and factory, builders for
   * fragments and views, and member injection for MainActivity.
   */
  private static final class ActivityCImpl extends HappylandApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Builds a new InternalFactoryFactory on each call from a fresh key map and a fresh
     * ViewModelCBuilder parented on the retained component. ViewModels built through it therefore
     * never receive the Activity itself.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Keys are the same 33 class names as in the ViewModel provider map, taken from each
     * KeyModule, with Boolean values from KeyModule.provide().
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfObjectAndBooleanBuilder());
    }

    /**
     * Another new builder per call, distinct from the one passed into
     * getHiltInternalFactoryFactory().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Delegates to injectMainActivity2, which sets only the SessionManager member. MainActivity
     * therefore holds the same SessionManager that the ViewModels and use cases get.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectSessionManager(instance, singletonCImpl.sessionManagerProvider.get());
      return instance;
    }

    /**
     * Parallel to the ViewModel provider map: both must list the same 33 classes, or a ViewModel
     * would appear in one and be absent from the other.
     */
    @SuppressWarnings("unchecked")
    Map keySetMapOfClassOfObjectAndBooleanBuilder() {
      return MapBuilder.<String, Boolean>newMapBuilder(33).put(AdminPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminPanelViewModel_HiltModules.KeyModule.provide()).put(AppLockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppLockViewModel_HiltModules.KeyModule.provide()).put(AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppViewModel_HiltModules.KeyModule.provide()).put(BackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackupViewModel_HiltModules.KeyModule.provide()).put(CashierBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CashierBarViewModel_HiltModules.KeyModule.provide()).put(CatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CatalogViewModel_HiltModules.KeyModule.provide()).put(GateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GateViewModel_HiltModules.KeyModule.provide()).put(HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HandoverViewModel_HiltModules.KeyModule.provide()).put(IncomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IncomeViewModel_HiltModules.KeyModule.provide()).put(ItemPicturesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ItemPicturesViewModel_HiltModules.KeyModule.provide()).put(LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LockViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MySalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MySalesViewModel_HiltModules.KeyModule.provide()).put(OpeningCashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OpeningCashViewModel_HiltModules.KeyModule.provide()).put(PinSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PinSetupViewModel_HiltModules.KeyModule.provide()).put(PlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlanViewModel_HiltModules.KeyModule.provide()).put(PrinterSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PrinterSettingsViewModel_HiltModules.KeyModule.provide()).put(ReceiptPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReceiptPreviewViewModel_HiltModules.KeyModule.provide()).put(RefundReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RefundReportViewModel_HiltModules.KeyModule.provide()).put(RefundViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RefundViewModel_HiltModules.KeyModule.provide()).put(RegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegistrationViewModel_HiltModules.KeyModule.provide()).put(ReportsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReportsViewModel_HiltModules.KeyModule.provide()).put(ReprintViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReprintViewModel_HiltModules.KeyModule.provide()).put(SalesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SalesViewModel_HiltModules.KeyModule.provide()).put(ShiftCloseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShiftCloseViewModel_HiltModules.KeyModule.provide()).put(ShiftSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShiftSummaryViewModel_HiltModules.KeyModule.provide()).put(SiteLinksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SiteLinksViewModel_HiltModules.KeyModule.provide()).put(SuperUsersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SuperUsersViewModel_HiltModules.KeyModule.provide()).put(SyncNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SyncNowViewModel_HiltModules.KeyModule.provide()).put(SyncViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SyncViewModel_HiltModules.KeyModule.provide()).put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UpdateViewModel_HiltModules.KeyModule.provide()).put(WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WelcomeViewModel_HiltModules.KeyModule.provide()).put(WizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WizardViewModel_HiltModules.KeyModule.provide()).build();
    }
  }

  /**
   * Component for Android services. It holds only the singleton parent and adds no bindings.
   */
  private static final class ServiceCImpl extends HappylandApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Application-wide component. DoubleCheck providers build once and cache behind a lock, the
   * single SingleCheck provider caches without locking, and the plain methods below build a new
   * object on every call. The constructor only assigns providers, injectHappylandApp pulls the
   * app's four members, and everything else is built when first requested.
   */
  private static final class SingletonCImpl extends HappylandApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider with id 5 of the kotlinx a instance passed to Retrofit, the mappers and stores,
     * AuditLogger and AppUpdater.
     */
    Provider<a> provideJsonProvider;

    /**
     * One OkHttpClient serves Retrofit, LogoCache and AppUpdater, so all three share its
     * connection pool and settings.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Every remote API below (sync, sync version, online, auth, item images, gate, shift report
     * and super admin) is created from this one Retrofit, so they share its base URL and
     * converters.
     */
    Provider<Retrofit> provideRetrofitProvider;

    Provider<SyncApi> syncApiProvider;

    /**
     * One SyncEngine for the app, reached by every SyncWorker, every AuthorizedCaller,
     * TeamRemoteImpl, ItemImageStore and BranchNamingImpl.
     */
    Provider<SyncEngine> syncEngineProvider;

    /**
     * Read only by the AppDatabase case, through the EncryptedDatabaseFactory case.
     */
    Provider<EncryptedDatabaseFactory> encryptedDatabaseFactoryProvider;

    Provider<DatabasePassphraseProvider> databasePassphraseProvider;

    /**
     * The single AppDatabase. Every DAO method asks DatabaseModule for a DAO from this instance,
     * so its first get() is where the encrypted database is built.
     */
    Provider<AppDatabase> provideDatabaseProvider;

    /**
     * Uses SingleCheck rather than DoubleCheck, so concurrent first calls could each build a
     * factory. The factory holds nothing but the component reference.
     */
    Provider<SyncWorker_AssistedFactory> syncWorker_AssistedFactoryProvider;

    /**
     * Built over SettingsDao, so resolving it requires the database. AuditLogger, invoice numbers,
     * RoomSyncStore, RemoteAuthDataSource and registration all depend on it.
     */
    Provider<DeviceIdProvider> deviceIdProvider;

    /**
     * One Clock for the app from AuthProvidesModule. Sessions, licensing, audit entries, business
     * dates and sync all receive this instance.
     */
    Provider<Clock> provideClockProvider;

    /**
     * One LicenseStore, built with its own SystemMonotonicClock plus the shared Clock.
     */
    Provider<LicenseStore> licenseStoreProvider;

    Provider<ClockMonitor> clockMonitorProvider;

    Provider<LogoCache> logoCacheProvider;

    /**
     * Constructed with no arguments and shared; PrinterManager and every
     * ManagedPrinterStatusProvider hold this same object.
     */
    Provider<PrinterStateHolder> printerStateHolderProvider;

    Provider<PrinterManager> printerManagerProvider;

    /**
     * SyncTriggers and LiveSyncWatcher both hold the single SyncScheduler, as does every
     * SyncControlImpl.
     */
    Provider<SyncTriggers> syncTriggersProvider;

    Provider<SyncScheduler> syncSchedulerProvider;

    /**
     * One SessionManager, built only from the Clock. MainActivity, nearly every use case, several
     * ViewModels, AuthorizedCaller, SyncTriggers and LiveSyncWatcher all share this instance.
     */
    Provider<SessionManager> sessionManagerProvider;

    Provider<LiveSyncWatcher> liveSyncWatcherProvider;

    Provider<SyncVersionApi> provideSyncVersionApiProvider;

    /**
     * A no-argument singleton hasher shared by the login, PIN, handover, refund and admin password
     * flows.
     */
    Provider<BcryptPasswordHasher> bcryptPasswordHasherProvider;

    Provider<OnlineApi> provideOnlineApiProvider;

    Provider<AuthApi> provideAuthApiProvider;

    /**
     * One observer shared by every ObserveSyncIndicatorUseCase and SyncViewModel.
     */
    Provider<AndroidConnectivityObserver> androidConnectivityObserverProvider;

    /**
     * One store shared by CatalogViewModel and ItemPicturesViewModel.
     */
    Provider<ItemImageStore> itemImageStoreProvider;

    Provider<ItemImageApi> provideItemImageApiProvider;

    Provider<GateApi> provideGateApiProvider;

    /**
     * A no-argument singleton; separate PrintShiftCloseUseCase objects all end up holding this
     * same instance.
     */
    Provider<ShiftSlipPrintLog> shiftSlipPrintLogProvider;

    Provider<ShiftReportApi> provideShiftReportApiProvider;

    /**
     * One store handed to every SiteLinksViewModel.
     */
    Provider<SiteSettingsStore> siteSettingsStoreProvider;

    Provider<SuperAdminApi> provideSuperAdminApiProvider;

    /**
     * AppUpdater shares the OkHttpClient and the a instance with the rest of the network stack.
     */
    Provider<AppUpdater> appUpdaterProvider;

    /**
     * The module is stored first so that any later get() finds it. No provider is invoked during
     * construction, and both initialize halves finish before the component is returned.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Like every DAO method here, this resolves the AppDatabase singleton and asks DatabaseModule
     * for the DAO; the DAO object itself is not cached at this level.
     */
    SyncStatusDao syncStatusDao() {
      return DatabaseModule_ProvideSyncStatusDaoFactory.provideSyncStatusDao(provideDatabaseProvider.get());
    }

    SaleDao saleDao() {
      return DatabaseModule_ProvideSaleDaoFactory.provideSaleDao(provideDatabaseProvider.get());
    }

    RefundDao refundDao() {
      return DatabaseModule_ProvideRefundDaoFactory.provideRefundDao(provideDatabaseProvider.get());
    }

    ShiftDao shiftDao() {
      return DatabaseModule_ProvideShiftDaoFactory.provideShiftDao(provideDatabaseProvider.get());
    }

    AuditLogDao auditLogDao() {
      return DatabaseModule_ProvideAuditLogDaoFactory.provideAuditLogDao(provideDatabaseProvider.get());
    }

    SettingsDao settingsDao() {
      return DatabaseModule_ProvideSettingsDaoFactory.provideSettingsDao(provideDatabaseProvider.get());
    }

    TenantDao tenantDao() {
      return DatabaseModule_ProvideTenantDaoFactory.provideTenantDao(provideDatabaseProvider.get());
    }

    BranchDao branchDao() {
      return DatabaseModule_ProvideBranchDaoFactory.provideBranchDao(provideDatabaseProvider.get());
    }

    UserDao userDao() {
      return DatabaseModule_ProvideUserDaoFactory.provideUserDao(provideDatabaseProvider.get());
    }

    SellableItemDao sellableItemDao() {
      return DatabaseModule_ProvideSellableItemDaoFactory.provideSellableItemDao(provideDatabaseProvider.get());
    }

    SyncLogDao syncLogDao() {
      return DatabaseModule_ProvideSyncLogDaoFactory.provideSyncLogDao(provideDatabaseProvider.get());
    }

    /**
     * A new SnapshotMapper per call; RoomSyncStore and AuthRepositoryImpl each get their own.
     */
    SnapshotMapper snapshotMapper() {
      return new SnapshotMapper(provideJsonProvider.get());
    }

    /**
     * AuditLogger has no scope, so each use case gets a new one. All are built from AuditLogDao
     * and the shared device id, a instance and Clock.
     */
    AuditLogger auditLogger() {
      return new AuditLogger(auditLogDao(), deviceIdProvider.get(), provideJsonProvider.get(), provideClockProvider.get());
    }

    CatalogDao catalogDao() {
      return DatabaseModule_ProvideCatalogDaoFactory.provideCatalogDao(provideDatabaseProvider.get());
    }

    /**
     * Takes seventeen inputs covering every synced table's DAO plus the device id, mapper, audit
     * logger and license store. Its only caller is the SyncEngine case, so the single SyncEngine
     * keeps one RoomSyncStore for its lifetime.
     */
    RoomSyncStore roomSyncStore() {
      return new RoomSyncStore(provideDatabaseProvider.get(), syncStatusDao(), saleDao(), refundDao(), shiftDao(), auditLogDao(), settingsDao(), tenantDao(), branchDao(), userDao(), sellableItemDao(), syncLogDao(), deviceIdProvider.get(), snapshotMapper(), auditLogger(), catalogDao(), licenseStoreProvider.get());
    }

    /**
     * The worker map has exactly one entry, keyed by SyncWorker's fully qualified class name.
     * Worker lookups match on that string, so the key must equal SyncWorker's full class name for
     * the lookup to hit.
     */
    Map<String, javax.inject.Provider<d<? extends k>>> mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorker() {
      return Collections.<String, javax.inject.Provider<d<? extends k>>>singletonMap("com.example.happylandpos.data.sync.SyncWorker", ((Provider) syncWorker_AssistedFactoryProvider));
    }

    /**
     * Passes the worker map through e.a to get the b that HappylandApp receives as its worker
     * factory. A new one is built per call, and injectHappylandApp2 calls it once.
     */
    b hiltWorkerFactory() {
      return e.a(mapOfStringAndProviderOfWorkerAssistedFactoryOfListenableWorker());
    }

    /**
     * A new PrinterConfigStore per call over SettingsDao and the a instance. PrinterManager,
     * ManagedPrinterStatusProvider, PrinterSettingsViewModel and SavePrinterUseCase each hold
     * their own.
     */
    PrinterConfigStore printerConfigStore() {
      return new PrinterConfigStore(settingsDao(), provideJsonProvider.get());
    }

    BluetoothPrinterService bluetoothPrinterService() {
      return new BluetoothPrinterService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    UsbPrinterService usbPrinterService() {
      return new UsbPrinterService(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Four printer transports: the Bluetooth and USB services need the application Context, while
     * the network and serial services take no arguments. Every call creates four new services.
     */
    Set setOfPrinterServiceBuilder() {
      return SetBuilder.<PrinterService>newSetBuilder(4).add(bluetoothPrinterService()).add(usbPrinterService()).add(new NetworkPrinterService()).add(new SerialPortPrinterService()).build();
    }

    /**
     * Its only caller is the PrinterManager case, so the single PrinterManager owns the one set of
     * services actually used.
     */
    Set<PrinterService> setOfPrinterService() {
      return setOfPrinterServiceBuilder();
    }

    /**
     * Built from the application Context. The receipt bitmap renderer and CashHandoverUseCase each
     * get their own.
     */
    AndroidReceiptLabels androidReceiptLabels() {
      return new AndroidReceiptLabels(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * A new renderer per call. The print encoder and the preview renderer therefore never share
     * one, though both share LogoCache.
     */
    ReceiptBitmapRenderer receiptBitmapRenderer() {
      return new ReceiptBitmapRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), androidReceiptLabels());
    }

    /**
     * The encoder handed to PrinterManager: a fresh ReceiptBitmapRenderer plus the shared
     * LogoCache.
     */
    ReceiptEncoderImpl receiptEncoderImpl() {
      return new ReceiptEncoderImpl(receiptBitmapRenderer(), logoCacheProvider.get());
    }

    /**
     * A new AuthorizedCaller per call, always built from the same SessionManager, SyncEngine and a
     * instance. Calling it forces SyncEngine, and through it Retrofit and the database, into
     * existence if they are not yet built.
     */
    AuthorizedCaller authorizedCaller() {
      return new AuthorizedCaller(sessionManagerProvider.get(), syncEngineProvider.get(), provideJsonProvider.get());
    }

    AdminDao adminDao() {
      return DatabaseModule_ProvideAdminDaoFactory.provideAdminDao(provideDatabaseProvider.get());
    }

    /**
     * AdminRepositoryImpl gets the AppDatabase itself as well as three DAOs from it, plus
     * LicenseStore.
     */
    AdminRepositoryImpl adminRepositoryImpl() {
      return new AdminRepositoryImpl(provideDatabaseProvider.get(), adminDao(), userDao(), settingsDao(), licenseStoreProvider.get());
    }

    /**
     * Holds the OnlineApi, a fresh AuthorizedCaller and the SyncEngine; each admin write use case
     * gets its own.
     */
    TeamRemoteImpl teamRemoteImpl() {
      return new TeamRemoteImpl(provideOnlineApiProvider.get(), authorizedCaller(), syncEngineProvider.get());
    }

    InvoiceCounterDao invoiceCounterDao() {
      return DatabaseModule_ProvideInvoiceCounterDaoFactory.provideInvoiceCounterDao(provideDatabaseProvider.get());
    }

    /**
     * Each call creates a generator over InvoiceCounterDao, the shared device id and a new
     * InvoiceNumberFormatter. SaleRepositoryImpl and RefundRepositoryImpl never share a generator
     * object, so any counter they share lives behind InvoiceCounterDao.
     */
    InvoiceNumberGenerator invoiceNumberGenerator() {
      return new InvoiceNumberGenerator(invoiceCounterDao(), deviceIdProvider.get(), new InvoiceNumberFormatter());
    }

    ReceiptTemplateStore receiptTemplateStore() {
      return new ReceiptTemplateStore(settingsDao(), provideJsonProvider.get());
    }

    /**
     * Takes eleven inputs. Apart from AppDatabase, LicenseStore and Clock, which are singletons,
     * each is built fresh on this call.
     */
    SaleRepositoryImpl saleRepositoryImpl() {
      return new SaleRepositoryImpl(provideDatabaseProvider.get(), saleDao(), sellableItemDao(), tenantDao(), branchDao(), settingsDao(), invoiceNumberGenerator(), receiptTemplateStore(), licenseStoreProvider.get(), provideClockProvider.get(), userDao());
    }

    OnboardingStore onboardingStore() {
      return new OnboardingStore(settingsDao());
    }

    UserPinDao userPinDao() {
      return DatabaseModule_ProvideUserPinDaoFactory.provideUserPinDao(provideDatabaseProvider.get());
    }

    /**
     * Just a wrapper over UserPinDao, cheap to create and created very often.
     */
    PinRepositoryImpl pinRepositoryImpl() {
      return new PinRepositoryImpl(userPinDao());
    }

    ShiftRepositoryImpl shiftRepositoryImpl() {
      return new ShiftRepositoryImpl(provideDatabaseProvider.get(), shiftDao());
    }

    SavedSessionRepositoryImpl savedSessionRepositoryImpl() {
      return new SavedSessionRepositoryImpl(settingsDao());
    }

    RemoteAuthDataSource remoteAuthDataSource() {
      return new RemoteAuthDataSource(provideAuthApiProvider.get(), deviceIdProvider.get());
    }

    ProvisioningCodec provisioningCodec() {
      return new ProvisioningCodec(provideJsonProvider.get());
    }

    /**
     * Builds a new RemoteAuthDataSource, SnapshotMapper, ProvisioningCodec and AuditLogger on
     * every call, along with five DAO lookups.
     */
    AuthRepositoryImpl authRepositoryImpl() {
      return new AuthRepositoryImpl(provideDatabaseProvider.get(), tenantDao(), branchDao(), userDao(), sellableItemDao(), settingsDao(), remoteAuthDataSource(), snapshotMapper(), provisioningCodec(), auditLogger(), provideClockProvider.get(), licenseStoreProvider.get());
    }

    SqlCipherBackupExporter sqlCipherBackupExporter() {
      return new SqlCipherBackupExporter(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideDatabaseProvider.get());
    }

    SyncStatusRepositoryImpl syncStatusRepositoryImpl() {
      return new SyncStatusRepositoryImpl(syncStatusDao());
    }

    /**
     * Pairs a new PrinterConfigStore with the singleton PrinterStateHolder. Because that holder is
     * the one PrinterManager got, the state read here and the state PrinterManager holds are the
     * same object.
     */
    ManagedPrinterStatusProvider managedPrinterStatusProvider() {
      return new ManagedPrinterStatusProvider(printerConfigStore(), printerStateHolderProvider.get());
    }

    CatalogRepositoryImpl catalogRepositoryImpl() {
      return new CatalogRepositoryImpl(catalogDao(), branchDao());
    }

    CashHandoverRepositoryImpl cashHandoverRepositoryImpl() {
      return new CashHandoverRepositoryImpl(shiftDao(), userDao());
    }

    LoginGuardDao loginGuardDao() {
      return DatabaseModule_ProvideLoginGuardDaoFactory.provideLoginGuardDao(provideDatabaseProvider.get());
    }

    /**
     * Wraps LoginGuardDao; login, handover and refund each get one.
     */
    LoginGuardRepositoryImpl loginGuardRepositoryImpl() {
      return new LoginGuardRepositoryImpl(loginGuardDao());
    }

    RoomSlipNames roomSlipNames() {
      return new RoomSlipNames(tenantDao(), branchDao());
    }

    /**
     * Combines local inputs (the shift, user and settings DAOs) with remote ones (OnlineApi and an
     * AuthorizedCaller), plus the a instance.
     */
    OtherIncomeRepositoryImpl otherIncomeRepositoryImpl() {
      return new OtherIncomeRepositoryImpl(shiftDao(), userDao(), settingsDao(), provideOnlineApiProvider.get(), authorizedCaller(), provideJsonProvider.get());
    }

    MySalesDao mySalesDao() {
      return DatabaseModule_ProvideMySalesDaoFactory.provideMySalesDao(provideDatabaseProvider.get());
    }

    MySalesRepositoryImpl mySalesRepositoryImpl() {
      return new MySalesRepositoryImpl(mySalesDao(), userDao());
    }

    ClockTodayProvider clockTodayProvider() {
      return new ClockTodayProvider(provideClockProvider.get(), new ComputeBusinessDateUseCase());
    }

    BillingRepositoryImpl billingRepositoryImpl() {
      return new BillingRepositoryImpl(provideOnlineApiProvider.get(), authorizedCaller());
    }

    AndroidPrinterDiscovery androidPrinterDiscovery() {
      return new AndroidPrinterDiscovery(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    ReceiptPreviewRendererImpl receiptPreviewRendererImpl() {
      return new ReceiptPreviewRendererImpl(receiptBitmapRenderer(), logoCacheProvider.get());
    }

    /**
     * Gets the sale and refund DAOs along with tenant, branch and settings, and its own
     * InvoiceNumberGenerator.
     */
    RefundRepositoryImpl refundRepositoryImpl() {
      return new RefundRepositoryImpl(provideDatabaseProvider.get(), saleDao(), refundDao(), tenantDao(), branchDao(), settingsDao(), invoiceNumberGenerator());
    }

    /**
     * Embeds a full AuthRepositoryImpl, so registration reaches both OnlineApi and the whole auth
     * stack.
     */
    RegistrationRepositoryImpl registrationRepositoryImpl() {
      return new RegistrationRepositoryImpl(provideOnlineApiProvider.get(), deviceIdProvider.get(), authRepositoryImpl(), provideJsonProvider.get());
    }

    ReportDao reportDao() {
      return DatabaseModule_ProvideReportDaoFactory.provideReportDao(provideDatabaseProvider.get());
    }

    ReportRepositoryImpl reportRepositoryImpl() {
      return new ReportRepositoryImpl(reportDao(), tenantDao(), branchDao(), saleDao(), refundDao());
    }

    AndroidReportTexts androidReportTexts() {
      return new AndroidReportTexts(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    ShiftCloseRepositoryImpl shiftCloseRepositoryImpl() {
      return new ShiftCloseRepositoryImpl(shiftDao(), tenantDao(), branchDao(), settingsDao());
    }

    /**
     * Joins the scheduler and ClockMonitor singletons with three DAOs; a new one per call.
     */
    SyncControlImpl syncControlImpl() {
      return new SyncControlImpl(syncSchedulerProvider.get(), settingsDao(), syncLogDao(), clockMonitorProvider.get(), syncStatusDao());
    }

    BranchNamingImpl branchNamingImpl() {
      return new BranchNamingImpl(provideOnlineApiProvider.get(), authorizedCaller(), sessionManagerProvider.get(), syncEngineProvider.get());
    }

    /**
     * Creates providers without building anything. Statements follow the dependency chain: the
     * client and a come before Retrofit, Retrofit before SyncApi, and SyncApi before SyncEngine.
     * Since each SwitchingProvider looks up fields only in get(), what matters is that every field
     * is set before the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Shows the id mapping: this field wraps id 4, so its first get() runs case 4 and caches the
      // client from NetworkModule.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<a>(singletonCImpl, 5));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.syncApiProvider = DoubleCheck.provider(new SwitchingProvider<SyncApi>(singletonCImpl, 2));
      this.syncEngineProvider = DoubleCheck.provider(new SwitchingProvider<SyncEngine>(singletonCImpl, 1));
      this.encryptedDatabaseFactoryProvider = DoubleCheck.provider(new SwitchingProvider<EncryptedDatabaseFactory>(singletonCImpl, 7));
      this.databasePassphraseProvider = DoubleCheck.provider(new SwitchingProvider<DatabasePassphraseProvider>(singletonCImpl, 8));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 6));
      // The only SingleCheck provider in the graph.
      this.syncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncWorker_AssistedFactory>(singletonCImpl, 0));
      this.deviceIdProvider = DoubleCheck.provider(new SwitchingProvider<DeviceIdProvider>(singletonCImpl, 9));
      this.provideClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonCImpl, 10));
      this.licenseStoreProvider = DoubleCheck.provider(new SwitchingProvider<LicenseStore>(singletonCImpl, 11));
      this.clockMonitorProvider = DoubleCheck.provider(new SwitchingProvider<ClockMonitor>(singletonCImpl, 12));
      this.logoCacheProvider = DoubleCheck.provider(new SwitchingProvider<LogoCache>(singletonCImpl, 14));
      this.printerStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<PrinterStateHolder>(singletonCImpl, 15));
      // PrinterManager (id 13) depends on LogoCache (14) and PrinterStateHolder (15), which are
      // assigned just before it.
      this.printerManagerProvider = DoubleCheck.provider(new SwitchingProvider<PrinterManager>(singletonCImpl, 13));
      this.syncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<SyncScheduler>(singletonCImpl, 17));
      // SessionManager (18) is assigned before SyncTriggers (16), which needs both it and
      // SyncScheduler (17).
      this.sessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SessionManager>(singletonCImpl, 18));
      this.syncTriggersProvider = DoubleCheck.provider(new SwitchingProvider<SyncTriggers>(singletonCImpl, 16));
      this.provideSyncVersionApiProvider = DoubleCheck.provider(new SwitchingProvider<SyncVersionApi>(singletonCImpl, 20));
      this.liveSyncWatcherProvider = DoubleCheck.provider(new SwitchingProvider<LiveSyncWatcher>(singletonCImpl, 19));
      this.bcryptPasswordHasherProvider = DoubleCheck.provider(new SwitchingProvider<BcryptPasswordHasher>(singletonCImpl, 21));
      this.provideOnlineApiProvider = DoubleCheck.provider(new SwitchingProvider<OnlineApi>(singletonCImpl, 22));
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 23));
      this.androidConnectivityObserverProvider = DoubleCheck.provider(new SwitchingProvider<AndroidConnectivityObserver>(singletonCImpl, 24));
    }

    /**
     * Second half of provider setup, ids 25 to 32. ItemImageApi (26) is assigned before
     * ItemImageStore (25), which needs it.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideItemImageApiProvider = DoubleCheck.provider(new SwitchingProvider<ItemImageApi>(singletonCImpl, 26));
      this.itemImageStoreProvider = DoubleCheck.provider(new SwitchingProvider<ItemImageStore>(singletonCImpl, 25));
      this.provideGateApiProvider = DoubleCheck.provider(new SwitchingProvider<GateApi>(singletonCImpl, 27));
      this.shiftSlipPrintLogProvider = DoubleCheck.provider(new SwitchingProvider<ShiftSlipPrintLog>(singletonCImpl, 28));
      this.provideShiftReportApiProvider = DoubleCheck.provider(new SwitchingProvider<ShiftReportApi>(singletonCImpl, 29));
      this.siteSettingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<SiteSettingsStore>(singletonCImpl, 30));
      this.provideSuperAdminApiProvider = DoubleCheck.provider(new SwitchingProvider<SuperAdminApi>(singletonCImpl, 31));
      this.appUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdater>(singletonCImpl, 32));
    }

    /**
     * The entry point for injecting the application's members; it delegates to
     * injectHappylandApp2.
     */
    @Override
    public void injectHappylandApp(HappylandApp happylandApp) {
      injectHappylandApp2(happylandApp);
    }

    /**
     * Sets four members in this order, and the later three are the first uses of their providers.
     * App start therefore builds PrinterManager with its services, SyncTriggers with SyncScheduler
     * and SessionManager, and LiveSyncWatcher. LiveSyncWatcher's authorizedCaller() call in turn
     * builds SyncEngine and Retrofit.
     */
    private HappylandApp injectHappylandApp2(HappylandApp instance) {
      // This step builds only a map of providers; no SyncWorker or SyncEngine is created yet.
      HappylandApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      // First get of printerManagerProvider. Case 13 calls printerConfigStore(), whose
      // settingsDao() call is the first request for AppDatabase, so the encrypted database (ids 6,
      // 7 and 8) is created during this line.
      HappylandApp_MembersInjector.injectPrinterControl(instance, printerManagerProvider.get());
      // SyncTriggers pulls SyncScheduler and SessionManager for the first time, plus a
      // SyncStatusDao from the already open database.
      HappylandApp_MembersInjector.injectSyncTriggers(instance, syncTriggersProvider.get());
      // LiveSyncWatcher pulls OkHttp and Retrofit through SyncVersionApi, and SyncEngine through
      // authorizedCaller(), so the sync stack exists by the end of injection.
      HappylandApp_MembersInjector.injectLiveSync(instance, liveSyncWatcherProvider.get());
      return instance;
    }

    /**
     * Always an empty set, so no module contributes this flag and the default behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * A new retained-component builder per call, each tied to this singleton graph.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The switch here covers ids 0 to 32. DoubleCheck, or SingleCheck for id 0, wraps each
     * provider, so a case body runs once per graph. A fresh SwitchingProvider called directly
     * would bypass that caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.example.happylandpos.data.sync.SyncWorker_AssistedFactory 
          // The factory is an anonymous class whose create() builds a new SyncWorker for every
          // Context and WorkerParameters pair, each given the single SyncEngine.
          return (T) new SyncWorker_AssistedFactory() {
            @Override
            public SyncWorker create(Context context, WorkerParameters params) {
              return new SyncWorker(context, params, singletonCImpl.syncEngineProvider.get());
            }
          };

          // SyncEngine gets a freshly built RoomSyncStore plus the SyncApi, Clock and
          // ClockMonitor. Because this case runs once, that RoomSyncStore lives as long as the
          // engine.
          case 1: // com.example.happylandpos.data.sync.SyncEngine 
          return (T) new SyncEngine(singletonCImpl.syncApiProvider.get(), singletonCImpl.roomSyncStore(), singletonCImpl.provideClockProvider.get(), singletonCImpl.clockMonitorProvider.get());

          case 2: // com.example.happylandpos.data.sync.SyncApi 
          return (T) SyncApiModule_SyncApiFactory.syncApi(singletonCImpl.provideRetrofitProvider.get());

          // Retrofit is assembled from the shared OkHttpClient (id 4) and the a instance (id 5),
          // and resolving it caches both.
          case 3: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 4: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          case 5: // kotlinx.serialization.json.a 
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          // The database needs the application Context and the EncryptedDatabaseFactory (id 7),
          // which itself needs DatabasePassphraseProvider (id 8). The first DAO request anywhere
          // runs this chain once.
          case 6: // com.example.happylandpos.data.local.AppDatabase 
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.encryptedDatabaseFactoryProvider.get());

          case 7: // com.example.happylandpos.data.local.EncryptedDatabaseFactory 
          return (T) new EncryptedDatabaseFactory(singletonCImpl.databasePassphraseProvider.get());

          // The passphrase provider gets only the application Context.
          case 8: // com.example.happylandpos.core.security.DatabasePassphraseProvider 
          return (T) new DatabasePassphraseProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Built over SettingsDao, so creating it requires the database.
          case 9: // com.example.happylandpos.data.local.DeviceIdProvider 
          return (T) new DeviceIdProvider(singletonCImpl.settingsDao());

          case 10: // java.time.Clock 
          return (T) AuthProvidesModule_ProvideClockFactory.provideClock();

          // Creates a SystemMonotonicClock here, next to the wall Clock. Since the result is
          // cached, LicenseStore keeps that one monotonic clock for the life of the graph.
          case 11: // com.example.happylandpos.data.license.LicenseStore 
          return (T) new LicenseStore(singletonCImpl.settingsDao(), singletonCImpl.tenantDao(), singletonCImpl.provideJsonProvider.get(), new SystemMonotonicClock(), singletonCImpl.provideClockProvider.get());

          case 12: // com.example.happylandpos.data.sync.ClockMonitor 
          return (T) new ClockMonitor(singletonCImpl.settingsDao());

          // PrinterManager gets the full transport set, the receipt encoder, the shared state
          // holder and a new PrintRetryPolicy. The set and encoder created here are the only ones
          // it ever sees.
          case 13: // com.example.happylandpos.data.printer.PrinterManager 
          return (T) new PrinterManager(singletonCImpl.printerConfigStore(), singletonCImpl.setOfPrinterService(), singletonCImpl.receiptEncoderImpl(), singletonCImpl.printerStateHolderProvider.get(), new PrintRetryPolicy());

          // LogoCache gets the application Context and the shared OkHttpClient.
          case 14: // com.example.happylandpos.data.printer.LogoCache 
          return (T) new LogoCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpClientProvider.get());

          case 15: // com.example.happylandpos.data.printer.PrinterStateHolder 
          return (T) new PrinterStateHolder();

          // SyncTriggers combines the application Context, the scheduler and session singletons,
          // and a SyncStatusDao.
          case 16: // com.example.happylandpos.data.sync.SyncTriggers 
          return (T) new SyncTriggers(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.syncSchedulerProvider.get(), singletonCImpl.syncStatusDao(), singletonCImpl.sessionManagerProvider.get());

          case 17: // com.example.happylandpos.data.sync.SyncScheduler 
          return (T) new SyncScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // SessionManager depends only on Clock, so creating it touches neither the database nor
          // the network.
          case 18: // com.example.happylandpos.domain.auth.SessionManager 
          return (T) new SessionManager(singletonCImpl.provideClockProvider.get());

          // The AuthorizedCaller is built once here and kept for the watcher's lifetime, alongside
          // SyncVersionApi, SessionManager and SyncScheduler.
          case 19: // com.example.happylandpos.data.sync.LiveSyncWatcher 
          return (T) new LiveSyncWatcher(singletonCImpl.provideSyncVersionApiProvider.get(), singletonCImpl.authorizedCaller(), singletonCImpl.sessionManagerProvider.get(), singletonCImpl.syncSchedulerProvider.get());

          case 20: // com.example.happylandpos.data.sync.SyncVersionApi 
          return (T) OnlineProvidesModule_ProvideSyncVersionApiFactory.provideSyncVersionApi(singletonCImpl.provideRetrofitProvider.get());

          case 21: // com.example.happylandpos.core.security.BcryptPasswordHasher 
          return (T) new BcryptPasswordHasher();

          case 22: // com.example.happylandpos.data.online.OnlineApi 
          return (T) OnlineProvidesModule_ProvideOnlineApiFactory.provideOnlineApi(singletonCImpl.provideRetrofitProvider.get());

          case 23: // com.example.happylandpos.data.auth.AuthApi 
          return (T) AuthProvidesModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideRetrofitProvider.get());

          case 24: // com.example.happylandpos.data.sync.AndroidConnectivityObserver 
          return (T) new AndroidConnectivityObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // ItemImageStore depends on ItemImageApi (id 26) and an AuthorizedCaller, which pulls in
          // SyncEngine.
          case 25: // com.example.happylandpos.data.catalog.ItemImageStore 
          return (T) new ItemImageStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideItemImageApiProvider.get(), singletonCImpl.authorizedCaller(), singletonCImpl.syncEngineProvider.get());

          case 26: // com.example.happylandpos.data.catalog.ItemImageApi 
          return (T) OnlineProvidesModule_ProvideItemImageApiFactory.provideItemImageApi(singletonCImpl.provideRetrofitProvider.get());

          case 27: // com.example.happylandpos.data.gate.GateApi 
          return (T) OnlineProvidesModule_ProvideGateApiFactory.provideGateApi(singletonCImpl.provideRetrofitProvider.get());

          case 28: // com.example.happylandpos.domain.usecase.shift.ShiftSlipPrintLog 
          return (T) new ShiftSlipPrintLog();

          case 29: // com.example.happylandpos.data.report.ShiftReportApi 
          return (T) OnlineProvidesModule_ProvideShiftReportApiFactory.provideShiftReportApi(singletonCImpl.provideRetrofitProvider.get());

          case 30: // com.example.happylandpos.data.site.SiteSettingsStore 
          // SiteSettingsStore gets both the OnlineApi and SettingsDao, plus the a instance.
          return (T) new SiteSettingsStore(singletonCImpl.provideOnlineApiProvider.get(), singletonCImpl.settingsDao(), singletonCImpl.provideJsonProvider.get());

          case 31: // com.example.happylandpos.data.admin.SuperAdminApi 
          return (T) OnlineProvidesModule_ProvideSuperAdminApiFactory.provideSuperAdminApi(singletonCImpl.provideRetrofitProvider.get());

          // AppUpdater gets the application Context, the shared OkHttpClient and the a instance.
          case 32: // com.example.happylandpos.data.update.AppUpdater 
          return (T) new AppUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          // Any id not wired in initialize or initialize2 ends here with an AssertionError naming
          // the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
