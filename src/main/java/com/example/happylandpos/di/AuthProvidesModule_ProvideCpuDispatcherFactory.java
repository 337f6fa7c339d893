/*
 * Supplies the CoroutineDispatcher that AuthProvidesModule's provideCpuDispatcher returns. Because
 * the factory needs no inputs, create always returns the same holder-held instance, and get
 * forwards to the module on each call.
 */
package com.example.happylandpos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AuthProvidesModule_ProvideCpuDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCpuDispatcher();
  }

  public static AuthProvidesModule_ProvideCpuDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCpuDispatcher() {
    // A null dispatcher from the module fails here with a NullPointerException, so injection sites
    // never receive null.
    return Preconditions.checkNotNullFromProvides(AuthProvidesModule.INSTANCE.provideCpuDispatcher());
  }

  // JVM class initialization creates INSTANCE once, on the first create call.
  private static final class InstanceHolder {
    static final AuthProvidesModule_ProvideCpuDispatcherFactory INSTANCE = new AuthProvidesModule_ProvideCpuDispatcherFactory();
  }
}
