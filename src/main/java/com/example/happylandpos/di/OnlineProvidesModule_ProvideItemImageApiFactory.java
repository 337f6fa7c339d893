/*
 * Supplies ItemImageApi by having OnlineProvidesModule build it from a Retrofit instance. create
 * stores the Retrofit provider, and each get call resolves Retrofit and forwards it to
 * provideItemImageApi.
 */
package com.example.happylandpos.di;

import com.example.happylandpos.data.catalog.ItemImageApi;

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
public final class OnlineProvidesModule_ProvideItemImageApiFactory implements Factory<ItemImageApi> {
  // Holding the provider rather than a Retrofit object means every get asks the Retrofit binding
  // again, and this factory does no caching itself.
  private final Provider<Retrofit> retrofitProvider;

  private OnlineProvidesModule_ProvideItemImageApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ItemImageApi get() {
    return provideItemImageApi(retrofitProvider.get());
  }

  public static OnlineProvidesModule_ProvideItemImageApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new OnlineProvidesModule_ProvideItemImageApiFactory(retrofitProvider);
  }

  public static ItemImageApi provideItemImageApi(Retrofit retrofit) {
    // A null result from the module's provideItemImageApi throws a NullPointerException here, so
    // callers never receive a null ItemImageApi.
    return Preconditions.checkNotNullFromProvides(OnlineProvidesModule.INSTANCE.provideItemImageApi(retrofit));
  }
}
