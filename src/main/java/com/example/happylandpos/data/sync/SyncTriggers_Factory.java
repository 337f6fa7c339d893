/*
 * Supplies SyncTriggers from four dependencies: a Context, a SyncScheduler, a SyncStatusDao and a
 * SessionManager. create stores one provider per dependency and get resolves all four when it is
 * called. newInstance passes them to the constructor in that fixed order, so a caller that already
 * holds the four objects can use it directly.
 */
package com.example.happylandpos.data.sync;

import android.content.Context;

import com.example.happylandpos.data.local.dao.SyncStatusDao;
import com.example.happylandpos.domain.auth.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncTriggers_Factory implements Factory<SyncTriggers> {
  // Providers are stored instead of resolved values, so every get call asks each binding again.
  private final Provider<Context> contextProvider;

  private final Provider<SyncScheduler> schedulerProvider;

  private final Provider<SyncStatusDao> statusProvider;

  private final Provider<SessionManager> sessionsProvider;

  private SyncTriggers_Factory(Provider<Context> contextProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<SyncStatusDao> statusProvider,
      Provider<SessionManager> sessionsProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.statusProvider = statusProvider;
    this.sessionsProvider = sessionsProvider;
  }

  @Override
  public SyncTriggers get() {
    // The providers are resolved left to right in argument order; if any of them throws,
    // construction stops before the SyncTriggers constructor runs.
    return newInstance(contextProvider.get(), schedulerProvider.get(), statusProvider.get(), sessionsProvider.get());
  }

  public static SyncTriggers_Factory create(Provider<Context> contextProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<SyncStatusDao> statusProvider,
      Provider<SessionManager> sessionsProvider) {
    return new SyncTriggers_Factory(contextProvider, schedulerProvider, statusProvider, sessionsProvider);
  }

  public static SyncTriggers newInstance(Context context, SyncScheduler scheduler,
      SyncStatusDao status, SessionManager sessions) {
    return new SyncTriggers(context, scheduler, status, sessions);
  }
}
