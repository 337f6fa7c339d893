/*
 * Supplies the java.time.Clock that AuthProvidesModule provides. The factory has no dependencies,
 * so create returns one shared instance, and get forwards to the module's provideClock.
 */
package com.example.happylandpos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AuthProvidesModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static AuthProvidesModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here rather than letting the null be injected.
    return Preconditions.checkNotNullFromProvides(AuthProvidesModule.INSTANCE.provideClock());
  }

  // The holder class is initialized on first access, which builds INSTANCE lazily and only once.
  private static final class InstanceHolder {
    static final AuthProvidesModule_ProvideClockFactory INSTANCE = new AuthProvidesModule_ProvideClockFactory();
  }
}
