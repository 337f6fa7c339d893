/*
 * Runs the admin reports. The entered period is checked here (valid dates and times, start before
 * end, at most 367 days) and turned into a ReportQuery in the display zone; the report's use case
 * builds the table, and null from it means the user may not view reports. Refund and discount
 * reports load their detail rows a page at a time, and exports take all of them. Items can be
 * drilled into. CSV and PDF exports are written by ReportFiles, audited, and handed to the screen
 * as share intents; the summary can be printed.
 */
package com.example.happylandpos.ui.report

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.core.time.AppTime
import com.example.happylandpos.data.report.ReportFiles
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.report.Grouping
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ReportRange
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase
import com.example.happylandpos.domain.usecase.report.ClosingReportUseCase
import com.example.happylandpos.domain.usecase.report.DiscountReportUseCase
import com.example.happylandpos.domain.usecase.report.ItemDrillDownUseCase
import com.example.happylandpos.domain.usecase.report.ItemReportUseCase
import com.example.happylandpos.domain.usecase.report.PrintReportUseCase
import com.example.happylandpos.domain.usecase.report.REPORT_PAGE_SIZE
import com.example.happylandpos.domain.usecase.report.RecordReportExportUseCase
import com.example.happylandpos.domain.usecase.report.RefundRangeReportUseCase
import com.example.happylandpos.domain.usecase.report.UserReportUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.IOException
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAdjusters
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Item, user, closing, refund and discount reports with drill-down, export and print. */
@HiltViewModel
class ReportsViewModel @Inject constructor(
    private val itemReport: ItemReportUseCase,
    private val drillDown: ItemDrillDownUseCase,
    private val userReport: UserReportUseCase,
    private val closingReport: ClosingReportUseCase,
    private val refundReport: RefundRangeReportUseCase,
    private val discountReport: DiscountReportUseCase,
    private val printReport: PrintReportUseCase,
    private val recordExport: RecordReportExportUseCase,
    usersUseCase: ObserveAdminUsersUseCase,
    private val files: ReportFiles,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
) : ViewModel() {
    private val _state = MutableStateFlow(today().let { ReportsUiState(fromDate = it.toString(), toDate = it.toString()) })
    val state: StateFlow<ReportsUiState> = _state.asStateFlow()

    /** The team for the user filter; empty without a session that may see it. */
    val users: StateFlow<List<AdminUser>> = (usersUseCase() ?: MutableStateFlow(emptyList()))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val _intents = Channel<Intent>(Channel.BUFFERED)

    /** Share intents of exported files, for the screen to start. */
    val intents: Flow<Intent> = _intents.receiveAsFlow()

    /** The report the table on screen came from, so paging, drill-down and export reuse it. */
    private class Run(val kind: ReportKind, val query: ReportQuery?, val date: String)

    private var last: Run? = null

    /** Switching the report clears the table of the other one until the new one runs. */
    fun onKind(kind: ReportKind) {
        if (kind == _state.value.kind) return
        last = null
        _state.update { it.copy(kind = kind, table = null, canLoadMore = false, drill = null, message = null) }
    }

    fun onGrouping(grouping: Grouping) = _state.update { it.copy(grouping = grouping) }

    fun onUser(userId: String?) = _state.update { it.copy(userId = userId) }

    fun onFromDate(value: String) = _state.update { it.copy(fromDate = value, message = null) }

    fun onFromTime(value: String) = _state.update { it.copy(fromTime = value, message = null) }

    fun onToDate(value: String) = _state.update { it.copy(toDate = value, message = null) }

    fun onToTime(value: String) = _state.update { it.copy(toTime = value, message = null) }

    /** Fills the period with [preset] (whole days up to today) and runs the report. */
    fun onPreset(preset: ReportPreset) {
        val today = today()
        val (from, to) = when (preset) {
            ReportPreset.TODAY -> today to today
            ReportPreset.YESTERDAY -> today.minusDays(1) to today.minusDays(1)
            ReportPreset.WEEK -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) to today
            ReportPreset.MONTH -> today.withDayOfMonth(1) to today
        }
        _state.update {
            it.copy(fromDate = from.toString(), fromTime = DAY_START, toDate = to.toString(), toTime = DAY_END)
        }
        run()
    }

    /** Builds the chosen report for the entered period from its first page. */
    fun run() {
        val s = _state.value
        if (s.busy) return
        val run = if (s.kind == ReportKind.CLOSING) {
            // The closing report covers the business date of the "from" field.
            if (parseDate(s.fromDate) == null) {
                fail(R.string.rp_err_date)
                return
            }
            Run(s.kind, null, s.fromDate.trim())
        } else {
            Run(s.kind, queryOf(s) ?: return, s.fromDate.trim())
        }
        load(run, pages = 1)
    }

    /** Loads one more page of detail rows of a refund or discount report. */
    fun loadMore() {
        val run = last ?: return
        val s = _state.value
        if (s.busy || !s.canLoadMore) return
        load(run, pages = s.pages + 1)
    }

    /** Opens the sale lines of the item [itemId] in the items report's period. */
    fun openDrill(itemId: String, itemName: String) {
        val q = last?.takeIf { it.kind == ReportKind.ITEMS }?.query ?: return
        viewModelScope.launch {
            val rows = drillDown(q, itemId, 0)
            if (rows == null) {
                fail(R.string.rp_err_denied)
                return@launch
            }
            _state.update { it.copy(drill = DrillState(itemId, itemName, rows, 0, rows.size >= REPORT_PAGE_SIZE)) }
        }
    }

    /** Adds the next page of the open drill-down. */
    fun drillMore() {
        val q = last?.query ?: return
        val d = _state.value.drill?.takeIf { it.hasMore } ?: return
        viewModelScope.launch {
            val rows = drillDown(q, d.itemId, d.page + 1)
            if (rows == null) {
                fail(R.string.rp_err_denied)
                return@launch
            }
            _state.update { s ->
                // A drill-down closed or replaced meanwhile is left alone.
                val open = s.drill?.takeIf { it.itemId == d.itemId && it.page == d.page } ?: return@update s
                s.copy(drill = open.copy(rows = open.rows + rows, page = d.page + 1, hasMore = rows.size >= REPORT_PAGE_SIZE))
            }
        }
    }

    fun closeDrill() = _state.update { it.copy(drill = null) }

    fun exportCsv() = export("CSV", "text/csv", files::writeCsv)

    fun exportPdf() = export("PDF", "application/pdf", files::writePdf)

    /** Prints the summary of the table on screen. */
    fun printSummary() {
        val table = _state.value.table ?: return
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val text = when (printReport(table)) {
                null -> R.string.rp_err_denied
                PrintResult.Success -> R.string.rp_ui_print_ok
                is PrintResult.Failure -> R.string.rp_ui_print_failed
            }
            _state.update { it.copy(busy = false, message = UiMessage(text)) }
        }
    }

    private fun load(run: Run, pages: Int) {
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val table = build(run, pages, all = false)
            // A report switched away from meanwhile is dropped.
            val current = _state.value.kind == run.kind
            if (current) last = run.takeIf { table != null }
            _state.update {
                if (!current) {
                    it.copy(busy = false)
                } else if (table == null) {
                    it.copy(busy = false, table = null, canLoadMore = false, message = UiMessage(R.string.rp_err_denied))
                } else {
                    // A full page of detail rows means there may be more.
                    val paged = run.kind == ReportKind.REFUNDS || run.kind == ReportKind.DISCOUNTS
                    val detailRows = table.sections.firstOrNull()?.rows?.size ?: 0
                    it.copy(
                        busy = false, table = table, pages = pages, drill = null,
                        canLoadMore = paged && detailRows >= pages * REPORT_PAGE_SIZE,
                    )
                }
            }
        }
    }

    /** The table of [run]; [all] takes every detail row of the paged reports. */
    private suspend fun build(run: Run, pages: Int, all: Boolean): ReportTable? = when (run.kind) {
        ReportKind.ITEMS -> run.query?.let { itemReport(it) }
        ReportKind.USERS -> run.query?.let { userReport(it) }
        ReportKind.CLOSING -> closingReport(run.date, null)
        ReportKind.REFUNDS -> run.query?.let { refundReport(it, pages, all) }
        ReportKind.DISCOUNTS -> run.query?.let { discountReport(it, pages, all) }
    }

    /** Writes the shown report, with all its detail rows, as [format] and offers it for sharing. */
    private fun export(format: String, mime: String, write: (ReportTable) -> File) {
        val run = last ?: return
        val shown = _state.value.table ?: return
        viewModelScope.launch {
            val table = if (_state.value.canLoadMore) build(run, 1, all = true) ?: shown else shown
            val intent = withContext(Dispatchers.IO) {
                try {
                    files.shareIntent(write(table), mime)
                } catch (e: IOException) {
                    null
                } catch (e: IllegalArgumentException) {
                    null // the file lies outside what the FileProvider shares
                }
            }
            if (intent == null) {
                fail(R.string.rp_ui_export_failed)
                return@launch
            }
            recordExport(table.title, format)
            _intents.send(intent)
        }
    }

    /** The query of the entered period, or null after showing what is wrong with it. */
    private fun queryOf(s: ReportsUiState): ReportQuery? {
        val fromDay = parseDate(s.fromDate)
        val toDay = parseDate(s.toDate)
        if (fromDay == null || toDay == null) return fail(R.string.rp_err_date)
        val fromTime = parseTime(s.fromTime)
        val toTime = parseTime(s.toTime)
        if (fromTime == null || toTime == null) return fail(R.string.rp_err_time)
        val from = fromDay.atTime(fromTime).atZone(AppTime.DISPLAY_ZONE).toInstant().toEpochMilli()
        // The end minute is included whole: 23:59 runs to 23:59:59.999.
        val to = toDay.atTime(toTime).atZone(AppTime.DISPLAY_ZONE).toInstant().toEpochMilli() + MINUTE_MS - 1
        if (from > to) return fail(R.string.rp_err_order)
        if (Duration.ofMillis(to - from).toDays() > MAX_DAYS) return fail(R.string.rp_err_long)
        return ReportQuery(ReportRange(from, to), branchId = null, userId = s.userId, grouping = s.grouping)
    }

    private fun fail(text: Int): Nothing? {
        _state.update { it.copy(message = UiMessage(text)) }
        return null
    }

    private fun today(): LocalDate = businessDate(clock.instant())

    private companion object {
        const val DAY_START = "00:00"
        const val DAY_END = "23:59"
        const val MINUTE_MS = 60_000L
        /** The longest period the report use cases accept. */
        const val MAX_DAYS = 367
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("H:mm")

        fun parseDate(text: String): LocalDate? = try {
            LocalDate.parse(text.trim())
        } catch (e: DateTimeParseException) {
            null
        }

        fun parseTime(text: String): LocalTime? = try {
            LocalTime.parse(text.trim(), TIME)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
