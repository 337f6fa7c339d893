/*
 * The report model: the query a report runs on, the aggregate rows the repository returns, and
 * the uniform ReportTable that ReportTables builds from them for the screen, CSV, PDF and print.
 * Money is in poisha and times are UTC epoch milliseconds throughout. Net figures are derived
 * from the stored columns rather than stored themselves.
 */
package com.example.happylandpos.domain.report

/** Inclusive UTC time window of a report. */
data class ReportRange(
    val fromUtc: Long,
    val toUtc: Long,
)

/** How the time buckets of the items report are cut. */
enum class Grouping { HOUR, DAY }

/** What a report covers: a time window, optionally one branch and one user, and the bucket size. */
data class ReportQuery(
    val range: ReportRange,
    val branchId: String?,
    val userId: String?,
    val grouping: Grouping,
)

/** Colour hint of a value: a surplus, a shortage, or neither. */
enum class Tone { GOOD, BAD, NONE }

/** One headline figure of a report. */
data class SummaryCard(
    val label: String,
    val value: String,
    val tone: Tone = Tone.NONE,
)

/** One bar of a [ReportChart]. */
data class ChartBar(
    val label: String,
    val value: Long,
)

/** A titled bar chart. */
data class ReportChart(
    val title: String,
    val bars: List<ChartBar>,
)

/**
 * One table row. [recordId] names the item, user or shift the row stands for, so the screen can
 * drill into it; total rows set [isTotal] and are shown in bold.
 */
data class ReportRowView(
    val cells: List<String>,
    val recordId: String? = null,
    val isTotal: Boolean = false,
    val tone: Tone = Tone.NONE,
)

/** A table with an optional title, its column headers and its rows. */
data class TableSection(
    val title: String?,
    val headers: List<String>,
    val rows: List<ReportRowView>,
)

/** A finished report: title, meta pairs, summary cards, charts and table sections. */
data class ReportTable(
    val title: String,
    val meta: List<Pair<String, String>>,
    val summary: List<SummaryCard>,
    val charts: List<ReportChart>,
    val sections: List<TableSection>,
)

/** Header facts every report opens with. A null [branchName] means all branches. */
data class ReportContext(
    val tenantName: String,
    val tenantCode: String,
    val branchName: String?,
    val generatedBy: String,
    val range: ReportRange?,
    val businessDate: String?,
)

/** Sales and refunds of one item. */
data class ItemRow(
    val itemId: String,
    val itemName: String,
    val soldQty: Long,
    val soldAmount: Long,
    val refundQty: Long,
    val refundAmount: Long,
) {
    val net: Long get() = soldAmount - refundAmount
}

/** Sales and refunds in one time bucket (an hour or a day, as text). */
data class BucketRow(
    val bucket: String,
    val saleCount: Int,
    val gross: Long,
    val refunds: Long,
) {
    val net: Long get() = gross - refunds
}

/** One sale line of a drilled item. */
data class DrillRow(
    val createdAtUtc: Long,
    val invoiceNo: String,
    val userName: String,
    val qty: Long,
    val amount: Long,
    val refundQty: Long,
    val refundAmount: Long,
)

/** Sales and refunds of one user. */
data class UserRow(
    val userId: String,
    val userName: String,
    val saleCount: Int,
    val gross: Long,
    val refunds: Long,
) {
    val net: Long get() = gross - refunds
}

/** Sales and refunds of one item by one user. */
data class UserItemRow(
    val userId: String,
    val userName: String,
    val itemName: String,
    val soldQty: Long,
    val soldAmount: Long,
    val refundAmount: Long,
) {
    val net: Long get() = soldAmount - refundAmount
}

/** One refund in the refund audit. [approvedBy] is null when no approval was needed. */
data class RefundRow(
    val createdAtUtc: Long,
    val refundNo: String,
    val invoiceNo: String,
    val userName: String,
    val approvedBy: String?,
    val reason: String,
    val amount: Long,
)

/** One discounted sale in the discount audit. */
data class DiscountRow(
    val createdAtUtc: Long,
    val invoiceNo: String,
    val userName: String,
    val subtotal: Long,
    val discount: Long,
    val total: Long,
)

/** A count with its money total. */
data class CountAmount(
    val count: Int,
    val amount: Long,
)

/** The count and money total of one day (ISO date). */
data class DayAmount(
    val day: String,
    val count: Int,
    val amount: Long,
)

/** Counted notes of one denomination (poisha) over a day's shifts. */
data class NoteTotal(
    val denomination: Long,
    val count: Int,
) {
    val amount: Long get() = denomination * count
}

/**
 * One shift of the closing report. The closing figures are null until the shift is closed;
 * [closedAt] is null for a shift that is still open.
 */
data class ShiftClosingRow(
    val shiftId: String,
    val userName: String,
    val openedAt: Long,
    val closedAt: Long?,
    val openingCash: Long,
    val retainedCash: Long?,
    val depositCash: Long?,
    val expected: Long?,
    val difference: Long?,
) {
    val isClosed: Boolean get() = closedAt != null
}

/**
 * The closing report of one business date: the day's net sales, its shifts and the counted notes.
 * The cash figures add up the shifts; a shift that is still open adds only its opening cash.
 */
data class ClosingReport(
    val businessDate: String,
    val netSales: Long,
    val shifts: List<ShiftClosingRow>,
    val notes: List<NoteTotal>,
) {
    val openingCash: Long get() = shifts.sumOf { it.openingCash }
    val retained: Long get() = shifts.sumOf { it.retainedCash ?: 0L }
    val deposit: Long get() = shifts.sumOf { it.depositCash ?: 0L }
    val expected: Long get() = shifts.sumOf { it.expected ?: 0L }
    val difference: Long get() = shifts.sumOf { it.difference ?: 0L }
}

/**
 * One shift of the daily shift summary, as built by [ShiftDayMath] or sent by the server. The
 * retained, deposit and variance columns are null while the shift is open.
 */
data class ShiftDayRow(
    val shiftId: String,
    val userName: String,
    val role: String?,
    val closed: Boolean,
    val previousRetained: Long,
    val openingCash: Long,
    val openingDifference: Long,
    val allSales: Long,
    val cashSales: Long,
    val cashRefunds: Long,
    val netCashSales: Long,
    val retainedCash: Long?,
    val depositCash: Long?,
    val expense: Long,
    val expected: Long,
    val variance: Long?,
    val expenseNote: String?,
)
