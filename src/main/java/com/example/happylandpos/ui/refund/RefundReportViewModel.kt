/*
 * Loads the refund report of one business date, starting today, and steps it a day back or
 * forward; a day after today is never asked for.
 */
package com.example.happylandpos.ui.refund

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.refund.RefundReport
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.refund.RefundReportUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The shown [date], today's business date, and the day's [report] (null while loading or not allowed). */
data class RefundReportState(
    val date: LocalDate,
    val today: LocalDate,
    val loading: Boolean = true,
    val report: RefundReport? = null,
)

@HiltViewModel
class RefundReportViewModel @Inject constructor(
    private val loadReport: RefundReportUseCase,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
) : ViewModel() {

    private val _state = MutableStateFlow(today().let { RefundReportState(date = it, today = it) })
    val state: StateFlow<RefundReportState> = _state.asStateFlow()

    private var loading: Job? = null

    init {
        load(_state.value.date)
    }

    fun onPrev() = load(_state.value.date.minusDays(1))

    fun onNext() {
        val next = _state.value.date.plusDays(1)
        if (next <= today()) load(next)
    }

    private fun today(): LocalDate = businessDate(Instant.ofEpochMilli(clock.millis()))

    /** A newer day cancels the load of the previous one. */
    private fun load(date: LocalDate) {
        loading?.cancel()
        _state.update { it.copy(date = date, today = today(), loading = true, report = null) }
        loading = viewModelScope.launch {
            val report = loadReport(date.toString())
            _state.update { it.copy(loading = false, report = report) }
        }
    }
}
