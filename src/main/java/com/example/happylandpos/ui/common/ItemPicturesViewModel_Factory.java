/*
 * Builds ItemPicturesViewModel objects for Dagger: create wraps an ItemImageStore provider, and
 * each get call takes a store from it and passes it to newInstance, which calls the constructor.
 */
package com.example.happylandpos.ui.common;

import com.example.happylandpos.data.catalog.ItemImageStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ItemPicturesViewModel_Factory implements Factory<ItemPicturesViewModel> {
  private final Provider<ItemImageStore> storeProvider;

  /**
   * Private; obtain factories through create.
   */
  private ItemPicturesViewModel_Factory(Provider<ItemImageStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ItemPicturesViewModel get() {
    // The provider is consulted on every call, so whether view models share one store depends on
    // the store binding's scope.
    return newInstance(storeProvider.get());
  }

  public static ItemPicturesViewModel_Factory create(Provider<ItemImageStore> storeProvider) {
    return new ItemPicturesViewModel_Factory(storeProvider);
  }

  public static ItemPicturesViewModel newInstance(ItemImageStore store) {
    return new ItemPicturesViewModel(store);
  }
}
