/*
 * Builds SyncViewModel for Dagger from a SessionManager, a SyncControl and a ConnectivityObserver,
 * each drawn from its own provider.
 */
package com.example.happylandpos.ui.sync;

import com.example.happylandpos.domain.auth.SessionManager;
import com.example.happylandpos.domain.repository.ConnectivityObserver;
import com.example.happylandpos.domain.sync.SyncControl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncViewModel_Factory implements Factory<SyncViewModel> {
  private final Provider<SessionManager> sessionsProvider;

  private final Provider<SyncControl> controlProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  /**
   * Private, so instances come only from create; the three providers are kept unqueried until get.
   */
  private SyncViewModel_Factory(Provider<SessionManager> sessionsProvider,
      Provider<SyncControl> controlProvider, Provider<ConnectivityObserver> connectivityProvider) {
    this.sessionsProvider = sessionsProvider;
    this.controlProvider = controlProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public SyncViewModel get() {
    // Asks each provider afresh on every call, in the order sessions, control, connectivity, which
    // matches the constructor's argument order.
    return newInstance(sessionsProvider.get(), controlProvider.get(), connectivityProvider.get());
  }

  public static SyncViewModel_Factory create(Provider<SessionManager> sessionsProvider,
      Provider<SyncControl> controlProvider, Provider<ConnectivityObserver> connectivityProvider) {
    return new SyncViewModel_Factory(sessionsProvider, controlProvider, connectivityProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a SyncViewModel without providers.
   */
  public static SyncViewModel newInstance(SessionManager sessions, SyncControl control,
      ConnectivityObserver connectivity) {
    return new SyncViewModel(sessions, control, connectivity);
  }
}
