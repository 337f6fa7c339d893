/*
 * Supplies AppUpdater from a Context, an OkHttpClient and a kotlinx.serialization Json instance.
 * create stores one provider for each dependency, get resolves all three when called, and
 * newInstance hands them to the constructor in that order.
 */
package com.example.happylandpos.data.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppUpdater_Factory implements Factory<AppUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private AppUpdater_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AppUpdater get() {
    // All three providers are resolved on every call, and this factory never keeps the AppUpdater
    // it returns.
    return newInstance(contextProvider.get(), clientProvider.get(), jsonProvider.get());
  }

  public static AppUpdater_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new AppUpdater_Factory(contextProvider, clientProvider, jsonProvider);
  }

  public static AppUpdater newInstance(Context context, OkHttpClient client, Json json) {
    return new AppUpdater(context, client, json);
  }
}
