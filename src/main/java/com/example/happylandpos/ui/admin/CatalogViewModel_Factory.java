/*
 * Builds CatalogViewModel from six providers: catalog observation, an item-management permission
 * check, catalog branches, item saving, item activation and the item image store. create stores
 * the providers, get draws one value from each, and newInstance passes them to the view model
 * constructor in that fixed order. A new view model is built on every get call.
 */
package com.example.happylandpos.ui.admin;

import com.example.happylandpos.data.catalog.ItemImageStore;
import com.example.happylandpos.domain.usecase.catalog.CanManageItemsUseCase;
import com.example.happylandpos.domain.usecase.catalog.CatalogBranchesUseCase;
import com.example.happylandpos.domain.usecase.catalog.ObserveCatalogUseCase;
import com.example.happylandpos.domain.usecase.catalog.SaveItemUseCase;
import com.example.happylandpos.domain.usecase.catalog.SetItemActiveUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CatalogViewModel_Factory implements Factory<CatalogViewModel> {
  private final Provider<ObserveCatalogUseCase> observeProvider;

  private final Provider<CanManageItemsUseCase> canManageProvider;

  private final Provider<CatalogBranchesUseCase> branchesUseCaseProvider;

  private final Provider<SaveItemUseCase> saveProvider;

  private final Provider<SetItemActiveUseCase> setActiveProvider;

  /**
   * The image store is held in a field named picturesProvider and passed to the constructor as its
   * last argument, pictures.
   */
  private final Provider<ItemImageStore> picturesProvider;

  private CatalogViewModel_Factory(Provider<ObserveCatalogUseCase> observeProvider,
      Provider<CanManageItemsUseCase> canManageProvider,
      Provider<CatalogBranchesUseCase> branchesUseCaseProvider,
      Provider<SaveItemUseCase> saveProvider, Provider<SetItemActiveUseCase> setActiveProvider,
      Provider<ItemImageStore> picturesProvider) {
    this.observeProvider = observeProvider;
    this.canManageProvider = canManageProvider;
    this.branchesUseCaseProvider = branchesUseCaseProvider;
    this.saveProvider = saveProvider;
    this.setActiveProvider = setActiveProvider;
    this.picturesProvider = picturesProvider;
  }

  @Override
  public CatalogViewModel get() {
    // Providers are asked left to right in field order. A provider that throws stops the call
    // before CatalogViewModel is constructed, and the providers after it are not asked.
    return newInstance(observeProvider.get(), canManageProvider.get(), branchesUseCaseProvider.get(), saveProvider.get(), setActiveProvider.get(), picturesProvider.get());
  }

  public static CatalogViewModel_Factory create(Provider<ObserveCatalogUseCase> observeProvider,
      Provider<CanManageItemsUseCase> canManageProvider,
      Provider<CatalogBranchesUseCase> branchesUseCaseProvider,
      Provider<SaveItemUseCase> saveProvider, Provider<SetItemActiveUseCase> setActiveProvider,
      Provider<ItemImageStore> picturesProvider) {
    // Returns a new factory per call. No null check is made on the providers, so a null one fails
    // only when get reaches it.
    return new CatalogViewModel_Factory(observeProvider, canManageProvider, branchesUseCaseProvider, saveProvider, setActiveProvider, picturesProvider);
  }

  /**
   * All six parameter types differ, so a change to the constructor's order fails to compile here
   * instead of mixing up values.
   */
  public static CatalogViewModel newInstance(ObserveCatalogUseCase observe,
      CanManageItemsUseCase canManage, CatalogBranchesUseCase branchesUseCase,
      SaveItemUseCase save, SetItemActiveUseCase setActive, ItemImageStore pictures) {
    return new CatalogViewModel(observe, canManage, branchesUseCase, save, setActive, pictures);
  }
}
