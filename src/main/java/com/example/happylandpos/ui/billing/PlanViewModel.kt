/*
 * Loads the plan offers and the payment and invoice histories from the server, holds the payment
 * being entered, and submits it through SubmitPaymentUseCase. A proof image is read from the
 * picked URI, refused when larger than the read limit. A failed call leaves its error's text on
 * screen; a submitted payment clears the entry and reloads the histories.
 */
package com.example.happylandpos.ui.billing

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.billing.BillingRepository
import com.example.happylandpos.domain.billing.PaymentDraft
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.usecase.registration.SubmitPaymentUseCase
import com.example.happylandpos.ui.common.UiMessage
import com.example.happylandpos.ui.registration.onlineErrorRes
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Plan offers, manual payment and billing history of the signed-in business. */
@HiltViewModel
class PlanViewModel @Inject constructor(
    private val billing: BillingRepository,
    private val submitPayment: SubmitPaymentUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(PlanUiState())
    val state: StateFlow<PlanUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val plans = async { billing.plans() }
            val history = async { loadHistory() }
            val offers = plans.await()
            history.await()
            _state.update {
                when (offers) {
                    is Online.Ok -> it.copy(loading = false, plans = offers.value)
                    is Online.Failed -> it.copy(loading = false, message = failure(offers))
                }
            }
        }
    }

    /** Applies a form edit, such as a cycle, offer, method or transaction id change. */
    fun edit(change: PlanUiState.() -> PlanUiState) = _state.update(change)

    /** Attaches the image at [uri] as the payment proof. */
    fun attachProof(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                try {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytesLimited(MAX_PROOF_READ) }
                } catch (e: IOException) {
                    null
                } catch (e: SecurityException) {
                    null
                }
            }
            _state.update {
                if (bytes == null) it.copy(message = UiMessage(R.string.plan_err_proof))
                else it.copy(proof = bytes, message = null)
            }
        }
    }

    /** Submits the entered payment for the chosen offer; ignored while busy or with no offer. */
    fun submit() {
        val s = _state.value
        val planId = s.selected ?: return
        if (s.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val result = submitPayment(PaymentDraft(planId, s.cycle, s.method, s.trx, s.proof))
            when (result) {
                is Online.Ok -> {
                    _state.update { it.copy(trx = "", proof = null, message = UiMessage(R.string.plan_submitted)) }
                    loadHistory()
                }
                is Online.Failed -> _state.update { it.copy(message = failure(result)) }
            }
            _state.update { it.copy(busy = false) }
        }
    }

    /** Reloads payments and invoices; a list that fails to load keeps what was shown. */
    private suspend fun loadHistory() {
        val payments = billing.payments()
        val invoices = billing.invoices()
        _state.update {
            it.copy(
                payments = (payments as? Online.Ok)?.value ?: it.payments,
                invoices = (invoices as? Online.Ok)?.value ?: it.invoices,
            )
        }
    }

    private fun failure(f: Online.Failed): UiMessage = UiMessage(onlineErrorRes(f.error))

    private companion object {
        /** Largest proof image read from the picker; BillingRepository shrinks it for upload. */
        const val MAX_PROOF_READ = 10 * 1024 * 1024
    }
}
