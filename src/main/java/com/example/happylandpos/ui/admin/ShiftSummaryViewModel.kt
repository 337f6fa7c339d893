/*
 * Loads the shift cash summary of one date for ShiftSummarySection. A new load keeps the last
 * summary on screen under the loading flag until the new one arrives.
 */
package com.example.happylandpos.ui.admin

import androidx.lifecycle.ViewModel
import com.example.happylandpos.data.report.ShiftDaySummary
import com.example.happylandpos.data.report.ShiftSummarySource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** What the shift summary section shows: a loading flag and the last loaded summary. */
data class ShiftSummaryUiState(
    val loading: Boolean = false,
    val summary: ShiftDaySummary? = null,
)

/** Shift cash summary of the admin screen's date. */
@HiltViewModel
class ShiftSummaryViewModel @Inject constructor(
    private val source: ShiftSummarySource,
) : ViewModel() {

    private val _state = MutableStateFlow(ShiftSummaryUiState())
    val state: StateFlow<ShiftSummaryUiState> = _state.asStateFlow()

    /** Loads [date]; the section calls it from a LaunchedEffect, which cancels a stale load. */
    suspend fun load(date: LocalDate) {
        _state.update { it.copy(loading = true) }
        try {
            val summary = source.load(date)
            _state.update { it.copy(summary = summary) }
        } finally {
            _state.update { it.copy(loading = false) }
        }
    }
}
