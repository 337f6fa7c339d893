/*
 * Creates SuperAdminRemote objects from a SuperAdminApi and an AuthorizedCaller, each resolved
 * through its own Provider every time get runs.
 */
package com.example.happylandpos.data.admin;

import com.example.happylandpos.data.billing.AuthorizedCaller;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SuperAdminRemote_Factory implements Factory<SuperAdminRemote> {
  private final Provider<SuperAdminApi> apiProvider;

  private final Provider<AuthorizedCaller> callerProvider;

  private SuperAdminRemote_Factory(Provider<SuperAdminApi> apiProvider,
      Provider<AuthorizedCaller> callerProvider) {
    this.apiProvider = apiProvider;
    this.callerProvider = callerProvider;
  }

  @Override
  public SuperAdminRemote get() {
    return newInstance(apiProvider.get(), callerProvider.get());
  }

  public static SuperAdminRemote_Factory create(Provider<SuperAdminApi> apiProvider,
      Provider<AuthorizedCaller> callerProvider) {
    return new SuperAdminRemote_Factory(apiProvider, callerProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; get delegates here,
   * so both routes build the object the same way.
   */
  public static SuperAdminRemote newInstance(SuperAdminApi api, AuthorizedCaller caller) {
    return new SuperAdminRemote(api, caller);
  }
}
