/*
 * The reports screen's state: which report, the entered period (dates and times as typed), the
 * bucket size and user filter, the built table with how many pages of detail rows it holds, the
 * last message, and the open drill-down of one item.
 */
package com.example.happylandpos.ui.report

import androidx.annotation.StringRes
import com.example.happylandpos.R
import com.example.happylandpos.domain.report.DrillRow
import com.example.happylandpos.domain.report.Grouping
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.ui.common.UiMessage

/** The reports on offer, each with its title; only the closing report covers one business date. */
enum class ReportKind(@StringRes val title: Int) {
    ITEMS(R.string.rp_title_items),
    USERS(R.string.rp_title_users),
    CLOSING(R.string.rp_title_closing),
    REFUNDS(R.string.rp_title_refunds),
    DISCOUNTS(R.string.rp_title_discounts),
}

/** Quick periods that fill the date and time fields. */
enum class ReportPreset(@StringRes val label: Int) {
    TODAY(R.string.rp_preset_today),
    YESTERDAY(R.string.rp_preset_yesterday),
    WEEK(R.string.rp_preset_week),
    MONTH(R.string.rp_preset_month),
}

/** The sale lines of one item in the report's period, loaded a page at a time. */
data class DrillState(
    val itemId: String,
    val itemName: String,
    val rows: List<DrillRow>,
    val page: Int,
    val hasMore: Boolean,
)

/** What [ReportsScreen] shows. Dates are yyyy-MM-dd and times HH:mm, in the display zone. */
data class ReportsUiState(
    val kind: ReportKind = ReportKind.ITEMS,
    val fromDate: String = "",
    val fromTime: String = "00:00",
    val toDate: String = "",
    val toTime: String = "23:59",
    val grouping: Grouping = Grouping.HOUR,
    val userId: String? = null,
    val busy: Boolean = false,
    val table: ReportTable? = null,
    val pages: Int = 1,
    val canLoadMore: Boolean = false,
    val message: UiMessage? = null,
    val drill: DrillState? = null,
)
