/*
 * Builds LoginViewModel instances for dependency injection from five providers: the login,
 * device-tenant and provisioning-import use cases, a text file reader and the session manager.
 * create stores the providers, get resolves them on each call, and newInstance passes them to the
 * constructor in that same order.
 */
package com.example.happylandpos.ui.login;

import com.example.happylandpos.data.files.TextFileReader;
import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase;
import com.example.happylandpos.domain.usecase.auth.ImportProvisioningUseCase;
import com.example.happylandpos.domain.usecase.auth.LoginUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginUseCase> loginProvider;

  private final Provider<GetDeviceTenantUseCase> getDeviceTenantProvider;

  private final Provider<ImportProvisioningUseCase> importProvisioningProvider;

  private final Provider<TextFileReader> fileReaderProvider;

  private final Provider<SessionManager> sessionsProvider;

  /**
   * Private, so instances come only from create.
   */
  private LoginViewModel_Factory(Provider<LoginUseCase> loginProvider,
      Provider<GetDeviceTenantUseCase> getDeviceTenantProvider,
      Provider<ImportProvisioningUseCase> importProvisioningProvider,
      Provider<TextFileReader> fileReaderProvider, Provider<SessionManager> sessionsProvider) {
    this.loginProvider = loginProvider;
    this.getDeviceTenantProvider = getDeviceTenantProvider;
    this.importProvisioningProvider = importProvisioningProvider;
    this.fileReaderProvider = fileReaderProvider;
    this.sessionsProvider = sessionsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Resolves every provider on each call, left to right. Each get therefore yields a fresh
    // LoginViewModel built from whatever the providers return at that moment.
    return newInstance(loginProvider.get(), getDeviceTenantProvider.get(), importProvisioningProvider.get(), fileReaderProvider.get(), sessionsProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is built until get.
   */
  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginProvider,
      Provider<GetDeviceTenantUseCase> getDeviceTenantProvider,
      Provider<ImportProvisioningUseCase> importProvisioningProvider,
      Provider<TextFileReader> fileReaderProvider, Provider<SessionManager> sessionsProvider) {
    return new LoginViewModel_Factory(loginProvider, getDeviceTenantProvider, importProvisioningProvider, fileReaderProvider, sessionsProvider);
  }

  /**
   * Takes ready-made dependencies and skips the providers. Because get funnels through here, a
   * constructor change needs only one edit.
   */
  public static LoginViewModel newInstance(LoginUseCase login,
      GetDeviceTenantUseCase getDeviceTenant, ImportProvisioningUseCase importProvisioning,
      TextFileReader fileReader, SessionManager sessions) {
    return new LoginViewModel(login, getDeviceTenant, importProvisioning, fileReader, sessions);
  }
}
