/*
 * Builds a DatabasePassphraseProvider from a Context supplied through a Dagger Provider; create
 * wraps that Provider, and each get pulls the Context and hands it to newInstance.
 */
package com.example.happylandpos.core.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabasePassphraseProvider_Factory implements Factory<DatabasePassphraseProvider> {
  private final Provider<Context> contextProvider;

  private DatabasePassphraseProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabasePassphraseProvider get() {
    // Each call fetches the Context again and builds a new passphrase provider around it.
    return newInstance(contextProvider.get());
  }

  public static DatabasePassphraseProvider_Factory create(Provider<Context> contextProvider) {
    return new DatabasePassphraseProvider_Factory(contextProvider);
  }

  public static DatabasePassphraseProvider newInstance(Context context) {
    return new DatabasePassphraseProvider(context);
  }
}
