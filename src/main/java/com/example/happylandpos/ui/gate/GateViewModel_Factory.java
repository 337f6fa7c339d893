/*
 * Builds GateViewModel instances for dependency injection: create wraps a GateRemote provider, and
 * each get pulls a remote from it and hands it to newInstance.
 */
package com.example.happylandpos.ui.gate;

import com.example.happylandpos.data.gate.GateRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GateViewModel_Factory implements Factory<GateViewModel> {
  private final Provider<GateRemote> remoteProvider;

  private GateViewModel_Factory(Provider<GateRemote> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GateViewModel get() {
    // Asks the provider on each call rather than once at construction time.
    return newInstance(remoteProvider.get());
  }

  public static GateViewModel_Factory create(Provider<GateRemote> remoteProvider) {
    return new GateViewModel_Factory(remoteProvider);
  }

  public static GateViewModel newInstance(GateRemote remote) {
    return new GateViewModel(remote);
  }
}
