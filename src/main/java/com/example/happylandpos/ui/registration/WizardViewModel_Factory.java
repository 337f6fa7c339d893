/*
 * Builds WizardViewModel for Dagger. create stores a provider of BranchNamingRepository without
 * calling it, and each get call asks it for a repository and passes that to newInstance.
 */
package com.example.happylandpos.ui.registration;

import com.example.happylandpos.domain.registration.BranchNamingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WizardViewModel_Factory implements Factory<WizardViewModel> {
  private final Provider<BranchNamingRepository> namingProvider;

  private WizardViewModel_Factory(Provider<BranchNamingRepository> namingProvider) {
    this.namingProvider = namingProvider;
  }

  @Override
  public WizardViewModel get() {
    // Every call constructs a new view model; whether the repository is shared depends on its
    // binding.
    return newInstance(namingProvider.get());
  }

  public static WizardViewModel_Factory create(Provider<BranchNamingRepository> namingProvider) {
    return new WizardViewModel_Factory(namingProvider);
  }

  public static WizardViewModel newInstance(BranchNamingRepository naming) {
    return new WizardViewModel(naming);
  }
}
