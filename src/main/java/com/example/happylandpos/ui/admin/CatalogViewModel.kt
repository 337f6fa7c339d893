/*
 * The item catalogue screen's state and actions: the items of the session's scope, the branches an
 * item may belong to, whether the session may change items, and saving an item (with its picture)
 * or switching it on or off. Each outcome is shown as a one-line message.
 */
package com.example.happylandpos.ui.admin

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.data.catalog.ItemImageStore
import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.catalog.CatalogItem
import com.example.happylandpos.domain.catalog.CatalogResult
import com.example.happylandpos.domain.catalog.ItemDraft
import com.example.happylandpos.domain.usecase.catalog.CanManageItemsUseCase
import com.example.happylandpos.domain.usecase.catalog.CatalogBranchesUseCase
import com.example.happylandpos.domain.usecase.catalog.ObserveCatalogUseCase
import com.example.happylandpos.domain.usecase.catalog.SaveItemUseCase
import com.example.happylandpos.domain.usecase.catalog.SetItemActiveUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** What to do with an item's picture when the item is saved. */
sealed interface PictureChange {
    data object Keep : PictureChange
    data object Remove : PictureChange
    data class Set(val uri: Uri) : PictureChange
}

/** State and actions of CatalogScreen. */
@HiltViewModel
class CatalogViewModel @Inject constructor(
    observe: ObserveCatalogUseCase,
    canManage: CanManageItemsUseCase,
    private val branchesUseCase: CatalogBranchesUseCase,
    private val save: SaveItemUseCase,
    private val setActive: SetItemActiveUseCase,
    private val pictures: ItemImageStore,
) : ViewModel() {

    /** The items of the session's scope. */
    val products: StateFlow<List<CatalogItem>> = observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Whether the session may add or change items. */
    val canManage: Boolean = canManage()

    private val _branches = MutableStateFlow<List<AdminBranch>>(emptyList())
    /** The branches an item may belong to. */
    val branches: StateFlow<List<AdminBranch>> = _branches.asStateFlow()

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _message = MutableStateFlow<UiMessage?>(null)
    val message: StateFlow<UiMessage?> = _message.asStateFlow()

    init {
        viewModelScope.launch { _branches.value = branchesUseCase() }
    }

    /** Switches [itemId] on or off. */
    fun setActive(itemId: String, active: Boolean) {
        viewModelScope.launch { _message.value = messageOf(setActive.invoke(itemId, active)) }
    }

    /** Saves [draft], then applies [picture] to the saved item; [onSaved] runs once it is stored. */
    fun save(draft: ItemDraft, picture: PictureChange, onSaved: () -> Unit) {
        if (_busy.value) return
        _busy.value = true
        viewModelScope.launch {
            try {
                val result = save.invoke(draft)
                val itemId = (result as? CatalogResult.Saved)?.itemId ?: draft.id
                if (itemId != null && result !is CatalogResult.Failed) {
                    when (picture) {
                        PictureChange.Keep -> Unit
                        PictureChange.Remove -> pictures.remove(itemId)
                        is PictureChange.Set -> pictures.set(itemId, picture.uri)
                    }
                    onSaved()
                }
                // A picture alone changes no item field, so it still counts as saved.
                _message.value = if (result == CatalogResult.Unchanged && picture != PictureChange.Keep) {
                    UiMessage(R.string.ap_saved)
                } else {
                    messageOf(result)
                }
            } finally {
                _busy.value = false
            }
        }
    }

    fun dismissMessage() {
        _message.value = null
    }

    private fun messageOf(result: CatalogResult): UiMessage = when (result) {
        is CatalogResult.Saved -> UiMessage(R.string.ap_saved)
        CatalogResult.Unchanged -> UiMessage(R.string.cat_unchanged)
        is CatalogResult.Failed -> UiMessage(catalogErrorRes(result.error))
    }
}
