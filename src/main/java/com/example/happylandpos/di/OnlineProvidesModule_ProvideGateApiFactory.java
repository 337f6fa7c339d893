/*
 * Supplies GateApi by asking OnlineProvidesModule to build it from a Retrofit instance. create
 * wraps the Retrofit provider, and get resolves Retrofit at call time and passes it to
 * provideGateApi.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.gate.GateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class OnlineProvidesModule_ProvideGateApiFactory implements Factory<GateApi> {
  // Retrofit is resolved through this provider on every get, so this factory keeps neither
  // Retrofit nor a GateApi between calls.
  private final Provider<Retrofit> retrofitProvider;

  private OnlineProvidesModule_ProvideGateApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GateApi get() {
    return provideGateApi(retrofitProvider.get());
  }

  public static OnlineProvidesModule_ProvideGateApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new OnlineProvidesModule_ProvideGateApiFactory(retrofitProvider);
  }

  public static GateApi provideGateApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injection never yields a null GateApi.
    return Preconditions.checkNotNullFromProvides(OnlineProvidesModule.INSTANCE.provideGateApi(retrofit));
  }
}
