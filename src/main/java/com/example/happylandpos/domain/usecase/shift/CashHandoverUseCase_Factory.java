/*
 * Supplies CashHandoverUseCase objects to Dagger, the longest constructor among these factories
 * with fifteen collaborators. They cover session and shift access, the handover repository,
 * login-guard, lockout and password-hash services, audit, and receipt printing with HandoverLabels
 * and SlipNames. The rest are the business-date use case, Clock, ClockGate, a CoroutineDispatcher
 * and LicenseGate. create captures all providers once, get resolves every one of them per call,
 * and newInstance is the single call site of the use case constructor. Because the list is long
 * and positional, the orders in the fields, create, get and newInstance must stay aligned.
 */
package com.example.happylandpos.domain.usecase.shift;

import com.example.happylandpos.core.security.PasswordHasher;
import com.example.happylandpos.domain.auth.LockoutPolicy;
import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.license.LicenseGate;
import com.example.happylandpos.domain.receipt.HandoverLabels;
import com.example.happylandpos.domain.repository.AuditRepository;
import com.example.happylandpos.domain.repository.CashHandoverRepository;
import com.example.happylandpos.domain.repository.LoginGuardRepository;
import com.example.happylandpos.domain.repository.ReceiptPrinter;
import com.example.happylandpos.domain.repository.ShiftRepository;
import com.example.happylandpos.domain.sync.ClockGate;
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.Clock;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CashHandoverUseCase_Factory implements Factory<CashHandoverUseCase> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ShiftRepository> shiftsProvider;

  private final Provider<CashHandoverRepository> repositoryProvider;

  private final Provider<LoginGuardRepository> guardsProvider;

  private final Provider<LockoutPolicy> lockoutProvider;

  private final Provider<PasswordHasher> hasherProvider;

  private final Provider<AuditRepository> auditProvider;

  private final Provider<ReceiptPrinter> printerProvider;

  private final Provider<HandoverLabels> labelsProvider;

  private final Provider<SlipNames> namesProvider;

  private final Provider<ComputeBusinessDateUseCase> businessDateProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ClockGate> clockGateProvider;

  /**
   * Supplies the CoroutineDispatcher the use case receives as its cpu argument; which threads it
   * runs on is decided by whatever binding provides it, not here.
   */
  private final Provider<CoroutineDispatcher> cpuProvider;

  private final Provider<LicenseGate> licenseProvider;

  /**
   * Private, so the graph reaches this class only through create. The constructor only stores
   * references, so no provider is invoked until get.
   */
  private CashHandoverUseCase_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<CashHandoverRepository> repositoryProvider,
      Provider<LoginGuardRepository> guardsProvider, Provider<LockoutPolicy> lockoutProvider,
      Provider<PasswordHasher> hasherProvider, Provider<AuditRepository> auditProvider,
      Provider<ReceiptPrinter> printerProvider, Provider<HandoverLabels> labelsProvider,
      Provider<SlipNames> namesProvider, Provider<ComputeBusinessDateUseCase> businessDateProvider,
      Provider<Clock> clockProvider, Provider<ClockGate> clockGateProvider,
      Provider<CoroutineDispatcher> cpuProvider, Provider<LicenseGate> licenseProvider) {
    this.sessionsProvider = sessionsProvider;
    this.shiftsProvider = shiftsProvider;
    this.repositoryProvider = repositoryProvider;
    this.guardsProvider = guardsProvider;
    this.lockoutProvider = lockoutProvider;
    this.hasherProvider = hasherProvider;
    this.auditProvider = auditProvider;
    this.printerProvider = printerProvider;
    this.labelsProvider = labelsProvider;
    this.namesProvider = namesProvider;
    this.businessDateProvider = businessDateProvider;
    this.clockProvider = clockProvider;
    this.clockGateProvider = clockGateProvider;
    this.cpuProvider = cpuProvider;
    this.licenseProvider = licenseProvider;
  }

  @Override
  public CashHandoverUseCase get() {
    // Resolves fifteen providers left to right on every call, and nothing is cached between calls.
    // If any provider throws, that exception aborts the call and no use case is produced.
    return newInstance(sessionsProvider.get(), shiftsProvider.get(), repositoryProvider.get(), guardsProvider.get(), lockoutProvider.get(), hasherProvider.get(), auditProvider.get(), printerProvider.get(), labelsProvider.get(), namesProvider.get(), businessDateProvider.get(), clockProvider.get(), clockGateProvider.get(), cpuProvider.get(), licenseProvider.get());
  }

  /**
   * Static entry used by the graph's wiring; it only wraps the providers and resolves none of
   * them.
   */
  public static CashHandoverUseCase_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ShiftRepository> shiftsProvider,
      Provider<CashHandoverRepository> repositoryProvider,
      Provider<LoginGuardRepository> guardsProvider, Provider<LockoutPolicy> lockoutProvider,
      Provider<PasswordHasher> hasherProvider, Provider<AuditRepository> auditProvider,
      Provider<ReceiptPrinter> printerProvider, Provider<HandoverLabels> labelsProvider,
      Provider<SlipNames> namesProvider, Provider<ComputeBusinessDateUseCase> businessDateProvider,
      Provider<Clock> clockProvider, Provider<ClockGate> clockGateProvider,
      Provider<CoroutineDispatcher> cpuProvider, Provider<LicenseGate> licenseProvider) {
    return new CashHandoverUseCase_Factory(sessionsProvider, shiftsProvider, repositoryProvider, guardsProvider, lockoutProvider, hasherProvider, auditProvider, printerProvider, labelsProvider, namesProvider, businessDateProvider, clockProvider, clockGateProvider, cpuProvider, licenseProvider);
  }

  /**
   * Builds the use case directly from resolved collaborators. Callers outside Dagger must supply
   * every argument, including a Clock and a dispatcher, since nothing here falls back to a
   * default.
   */
  public static CashHandoverUseCase newInstance(SessionManager sessions, ShiftRepository shifts,
      CashHandoverRepository repository, LoginGuardRepository guards, LockoutPolicy lockout,
      PasswordHasher hasher, AuditRepository audit, ReceiptPrinter printer, HandoverLabels labels,
      SlipNames names, ComputeBusinessDateUseCase businessDate, Clock clock, ClockGate clockGate,
      CoroutineDispatcher cpu, LicenseGate license) {
    return new CashHandoverUseCase(sessions, shifts, repository, guards, lockout, hasher, audit, printer, labels, names, businessDate, clock, clockGate, cpu, license);
  }
}
