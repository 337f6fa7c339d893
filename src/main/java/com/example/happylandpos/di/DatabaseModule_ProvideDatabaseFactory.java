/*
 * Supplies the AppDatabase from a Context and an EncryptedDatabaseFactory. create stores a
 * provider for each input, and get resolves both when called and passes them to DatabaseModule's
 * provideDatabase. The DAO factories in this package take their AppDatabase from the binding this
 * factory serves.
 */
package com.example.happylandpos.di;

import android.content.Context;

import com.example.happylandpos.data.local.AppDatabase;
import com.example.happylandpos.data.local.EncryptedDatabaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  // The Context is resolved only when get runs, not when the factory is created.
  private final Provider<Context> contextProvider;

  // Resolved alongside the Context on each get and passed to the module together with it.
  private final Provider<EncryptedDatabaseFactory> encryptedFactoryProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<EncryptedDatabaseFactory> encryptedFactoryProvider) {
    this.contextProvider = contextProvider;
    this.encryptedFactoryProvider = encryptedFactoryProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context provider is resolved before the EncryptedDatabaseFactory provider, following
    // argument order.
    return provideDatabase(contextProvider.get(), encryptedFactoryProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider,
      Provider<EncryptedDatabaseFactory> encryptedFactoryProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, encryptedFactoryProvider);
  }

  public static AppDatabase provideDatabase(Context context,
      EncryptedDatabaseFactory encryptedFactory) {
    // A null database from the module fails here with a NullPointerException instead of reaching
    // any DAO factory.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context, encryptedFactory));
  }
}
