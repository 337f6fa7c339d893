/*
 * Builds BackupViewModel for Dagger from a SessionManager and an ExportBackupUseCase, each drawn
 * from its own provider.
 */
package com.example.happylandpos.ui.sync;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.usecase.backup.ExportBackupUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<ExportBackupUseCase> exportProvider;

  /**
   * Private, so create is the only way to obtain a factory; the providers are stored and not
   * queried until get runs.
   */
  private BackupViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<ExportBackupUseCase> exportProvider) {
    this.sessionsProvider = sessionsProvider;
    this.exportProvider = exportProvider;
  }

  @Override
  public BackupViewModel get() {
    // Queries both providers on every call, so each BackupViewModel gets whatever instances the
    // providers hand out at that moment.
    return newInstance(sessionsProvider.get(), exportProvider.get());
  }

  public static BackupViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<ExportBackupUseCase> exportProvider) {
    return new BackupViewModel_Factory(sessionsProvider, exportProvider);
  }

  /**
   * Builds directly for callers that already hold both dependencies.
   */
  public static BackupViewModel newInstance(SessionManager sessions, ExportBackupUseCase export) {
    return new BackupViewModel(sessions, export);
  }
}
