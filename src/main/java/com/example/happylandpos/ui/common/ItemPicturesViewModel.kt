/*
 * Hands the item picture store to composables, so ItemBackdrop can load a picture without its own
 * injection point.
 */
package com.example.happylandpos.ui.common

import androidx.lifecycle.ViewModel
import com.example.happylandpos.data.catalog.ItemImageStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Exposes [store] for loading item pictures in [ItemBackdrop]. */
@HiltViewModel
class ItemPicturesViewModel @Inject constructor(
    val store: ItemImageStore,
) : ViewModel()
