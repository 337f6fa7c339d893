/*
 * The receipt template screen's state and actions. The form starts from the template the sample
 * receipt carries; saving stores the form as the override, reset removes the override. The
 * preview draws a sale found by invoice number, or the sample sale, as it would print.
 */
package com.example.happylandpos.ui.admin

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.receipt.ReceiptTemplate
import com.example.happylandpos.domain.receipt.TemplateOverride
import com.example.happylandpos.domain.usecase.receipt.PreviewReceiptUseCase
import com.example.happylandpos.domain.usecase.receipt.SaveReceiptTemplateUseCase
import com.example.happylandpos.domain.usecase.receipt.SaveTemplateResult
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The template form, the invoice to preview, the drawn receipt and the last outcome. */
data class ReceiptPreviewUiState(
    val invoice: String = "",
    val template: ReceiptTemplate? = null,
    val images: List<Bitmap> = emptyList(),
    val busy: Boolean = false,
    val message: UiMessage? = null,
)

/** State and actions of ReceiptPreviewScreen. */
@HiltViewModel
class ReceiptPreviewViewModel @Inject constructor(
    private val preview: PreviewReceiptUseCase,
    private val save: SaveReceiptTemplateUseCase,
    private val renderer: ReceiptPreviewRenderer,
) : ViewModel() {

    private val _state = MutableStateFlow(ReceiptPreviewUiState())
    val state: StateFlow<ReceiptPreviewUiState> = _state.asStateFlow()

    init {
        refresh(loadForm = true)
    }

    fun onInvoice(v: String) {
        _state.update { it.copy(invoice = v.take(64), message = null) }
    }

    /** Changes the form; nothing is stored until [saveTemplate]. */
    fun edit(change: (ReceiptTemplate) -> ReceiptTemplate) {
        _state.update { s -> s.copy(template = s.template?.let(change), message = null) }
    }

    /** Draws the typed invoice's receipt, or the sample one when the field is blank. */
    fun showPreview() = refresh(loadForm = false)

    /** Stores the form as the template override and redraws the preview. */
    fun saveTemplate() {
        val t = _state.value.template ?: return
        val override = TemplateOverride(
            showLogo = t.showLogo,
            showQr = t.showQr,
            entrySlips = t.entrySlips,
            footer = t.footer,
            terms = t.terms,
            verifyUrl = t.verifyUrl?.trim()?.ifEmpty { null },
            showDiscount = t.showDiscount,
            showPayment = t.showPayment,
            showPaidChange = t.showPaidChange,
        )
        store(override, R.string.template_saved, loadForm = false)
    }

    /** Removes the override, so the business's template applies again, and reloads the form. */
    fun resetTemplate() = store(null, R.string.template_reset_done, loadForm = true)

    private fun store(override: TemplateOverride?, done: Int, loadForm: Boolean) {
        viewModelScope.launch {
            val message = when (save(override)) {
                SaveTemplateResult.Saved -> UiMessage(done)
                SaveTemplateResult.InvalidUrl -> UiMessage(R.string.template_url_invalid)
                SaveTemplateResult.NotAllowed -> UiMessage(R.string.ap_err_not_allowed)
            }
            _state.update { it.copy(message = message) }
            refresh(loadForm)
        }
    }

    /** Draws the preview; [loadForm] also takes the form from the sample sale's template. */
    private fun refresh(loadForm: Boolean) {
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            try {
                val invoice = _state.value.invoice.takeUnless { loadForm }
                val document = preview(invoice)
                if (document == null) {
                    _state.update { it.copy(images = emptyList(), message = UiMessage(
                        if (invoice.isNullOrBlank()) R.string.ap_err_not_allowed else R.string.reprint_not_found,
                    )) }
                    return@launch
                }
                val images = renderer.render(document, PAPER)
                _state.update {
                    it.copy(
                        images = images,
                        template = if (loadForm || it.template == null) document.sale.template else it.template,
                    )
                }
            } finally {
                _state.update { it.copy(busy = false) }
            }
        }
    }

    private companion object {
        val PAPER = PaperWidth.MM58
    }
}
