/*
 * Builds SiteLinksViewModel objects for Dagger: create wraps a SiteSettingsRepository provider,
 * and each get call pulls a repository and passes it to newInstance, which runs the constructor.
 */
package com.example.happylandpos.ui.common;

import com.example.happylandpos.domain.site.SiteSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SiteLinksViewModel_Factory implements Factory<SiteLinksViewModel> {
  private final Provider<SiteSettingsRepository> repositoryProvider;

  /**
   * Private, so the only way to get a factory is through create.
   */
  private SiteLinksViewModel_Factory(Provider<SiteSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SiteLinksViewModel get() {
    // A repository is requested on every call; whether it is the same object each time depends on
    // how its binding is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static SiteLinksViewModel_Factory create(
      Provider<SiteSettingsRepository> repositoryProvider) {
    return new SiteLinksViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already has a repository can build the view model without going through a
   * provider.
   */
  public static SiteLinksViewModel newInstance(SiteSettingsRepository repository) {
    return new SiteLinksViewModel(repository);
  }
}
