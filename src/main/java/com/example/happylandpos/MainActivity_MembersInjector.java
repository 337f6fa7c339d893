/*
 * Injects the SessionManager into MainActivity. create keeps the provider, and each injectMembers
 * call reads it and assigns the result directly to the activity's non-private sessionManager
 * field.
 */
package com.example.happylandpos;

import com.example.happylandpos.domain.auth.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private MainActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  // The provider is read again on each call, so injecting the same activity twice re-resolves the
  // binding. Whether the SessionManager is shared follows its scope.
  @Override
  public void injectMembers(MainActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new MainActivity_MembersInjector(sessionManagerProvider);
  }

  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
