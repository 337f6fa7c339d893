/*
 * Creates SuperUsersViewModel objects for Dagger from a Provider of SuperAdminRemote. create
 * stores the provider, and get resolves it and passes the remote to newInstance, which calls the
 * constructor directly.
 */
package com.example.happylandpos.ui.admin;

import com.example.happylandpos.data.admin.SuperAdminRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SuperUsersViewModel_Factory implements Factory<SuperUsersViewModel> {
  private final Provider<SuperAdminRemote> remoteProvider;

  private SuperUsersViewModel_Factory(Provider<SuperAdminRemote> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SuperUsersViewModel get() {
    // The remote is resolved on every call, so each get returns a new SuperUsersViewModel; whether
    // the remote is shared depends on the provider's scope.
    return newInstance(remoteProvider.get());
  }

  public static SuperUsersViewModel_Factory create(Provider<SuperAdminRemote> remoteProvider) {
    return new SuperUsersViewModel_Factory(remoteProvider);
  }

  public static SuperUsersViewModel newInstance(SuperAdminRemote remote) {
    return new SuperUsersViewModel(remote);
  }
}
