/*
 * Enters ItemPicturesViewModel into two Dagger map multibindings under a lazy class key:
 * BindsModule contributes the ItemPicturesViewModel as an o0 value, and KeyModule contributes the
 * constant true for the same key.
 */
package com.example.happylandpos.ui.common;

import androidx.lifecycle.o0;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ItemPicturesViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two modules and is never instantiated.
   */
  private ItemPicturesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ItemPicturesViewModel.class)
    public abstract o0 binds(ItemPicturesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ItemPicturesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
