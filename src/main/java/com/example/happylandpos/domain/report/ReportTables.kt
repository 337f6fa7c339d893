/*
 * Turns already-aggregated rows for the items, users, closing, refund-audit and discount-audit
 * reports into one uniform ReportTable of meta pairs, summary cards, charts and table sections.
 * Each builder works out its own totals and derived values from the lists it receives, formats
 * every money value through the private money extension, and calls meta so that all reports open
 * with the same header fields. Item, user and shift rows carry a recordId, while total, bucket,
 * breakdown, note and audit rows do not. Nothing is stored between calls, so the builders can be
 * called in any order. drillHeaders and drillDown form a pair, because both produce the same five
 * columns in the same order.
 */
package com.example.happylandpos.domain.report

/**
 * Pure mappers that turn screen-specific aggregate rows into a
 * [ReportTable]. They contain no Android/Compose dependencies and do not touch
 * the database.
 *
 * All translated strings are looked up through [ReportTexts]; column/line
 * values that are dates, quantities or money are formatted language-neutrally
 * by [ReportFormat].
 */
object ReportTables {

    /** Number of items shown in the top-items chart. */
    private const val CHART_TOP = 8

    /**
     * Maps the sign of an amount to a tone. For example, -500 gives BAD, 0 gives NONE and 300
     * gives GOOD. In this file it colours only the closing differences, both per shift and
     * overall.
     */
    private fun tone(amount: Long): Tone = when {
        amount < 0 -> Tone.BAD
        amount > 0 -> Tone.GOOD
        else -> Tone.NONE
    }

    /**
     * Every money cell, card and total passes through this one call, so changing
     * ReportFormat.money changes all reports at once.
     */
    private fun Long.money(): String = ReportFormat.money(this)

    /** Standard meta block shared by every report. */
    fun meta(ctx: ReportContext, t: ReportTexts): List<Pair<String, String>> = buildList {
        // The tenant line always comes first and shows the tenant name with its code in
        // parentheses.
        add(t.text(ReportText.META_TENANT) to "${ctx.tenantName} (${ctx.tenantCode})")
        // The range and business date are added only when they are non-null, so the meta list
        // holds three to five pairs depending on the context.
        ctx.range?.let { add(t.text(ReportText.META_RANGE) to ReportFormat.range(it)) }
        ctx.businessDate?.let { add(t.text(ReportText.META_DATE) to it) }
        // A null branchName falls back to the translated all-branches label, so the branch line is
        // always present.
        add(t.text(ReportText.META_BRANCH) to (ctx.branchName ?: t.text(ReportText.ALL_BRANCHES)))
        add(t.text(ReportText.META_GENERATED_BY) to ctx.generatedBy)
    }

    // ---------------- Items report ----------------

    fun items(
        items: List<ItemRow>,
        buckets: List<BucketRow>,
        ctx: ReportContext,
        t: ReportTexts,
    ): ReportTable {
        // Summary totals are summed from the item rows themselves. The cards and the total row
        // therefore always match the rows shown, and an empty list gives zeros.
        val soldAmt = items.sumOf { it.soldAmount }
        val refundAmt = items.sumOf { it.refundAmount }
        // The cell order here must stay aligned with the six headers of the first section. A
        // reordering in one place without the other shifts values under the wrong columns.
        val rows = items.map {
            ReportRowView(
                cells = listOf(
                    it.itemName, it.soldQty.toString(), it.soldAmount.money(),
                    it.refundQty.toString(), it.refundAmount.money(), it.net.money(),
                ),
                recordId = it.itemId,
            )
        }
        // The total net is derived as soldAmt minus refundAmt rather than by summing each row's
        // net. For example, sold 1200 and refunded 200 give a total net of 1000.
        val totalRow = ReportRowView(
            cells = listOf(
                t.text(ReportText.TOTAL_ROW),
                items.sumOf { it.soldQty }.toString(),
                soldAmt.money(),
                items.sumOf { it.refundQty }.toString(),
                refundAmt.money(),
                (soldAmt - refundAmt).money(),
            ),
            isTotal = true,
        )
        // The item chart keeps only the CHART_TOP rows with the highest net. With 10 items, the 2
        // lowest are left out, and equal nets keep their input order because the sort is stable.
        // The time chart shows every bucket unchanged.
        return ReportTable(
            title = t.text(ReportText.TITLE_ITEMS),
            meta = meta(ctx, t),
            summary = listOf(
                SummaryCard(t.text(ReportText.SOLD_AMOUNT), soldAmt.money()),
                SummaryCard(t.text(ReportText.REFUND_AMOUNT), refundAmt.money()),
                SummaryCard(t.text(ReportText.NET), (soldAmt - refundAmt).money()),
            ),
            charts = listOf(
                ReportChart(
                    t.text(ReportText.CHART_ITEMS),
                    items.sortedByDescending { it.net }.take(CHART_TOP)
                        .map { ChartBar(it.itemName, it.net) },
                ),
                ReportChart(
                    t.text(ReportText.CHART_TIME),
                    buckets.map { ChartBar(it.bucket, it.net) },
                ),
            ),
            sections = listOf(
                TableSection(
                    title = null,
                    headers = listOf(
                        ReportText.ITEM, ReportText.SOLD_QTY, ReportText.SOLD_AMOUNT,
                        ReportText.REFUND_QTY, ReportText.REFUND_AMOUNT, ReportText.NET,
                    ).map { t.text(it) },
                    rows = rows + totalRow,
                ),
                TableSection(
                    title = t.text(ReportText.BY_TIME),
                    headers = listOf(
                        ReportText.TIME, ReportText.SALES_COUNT, ReportText.GROSS,
                        ReportText.REFUNDS, ReportText.NET,
                    ).map { t.text(it) },
                    rows = buckets.map {
                        // Time-bucket rows follow the five BY_TIME headers. They get no recordId
                        // and no total row.
                        ReportRowView(
                            listOf(
                                it.bucket, it.saleCount.toString(),
                                it.gross.money(), it.refunds.money(), it.net.money(),
                            ),
                        )
                    },
                ),
            ),
        )
    }

    // ---------------- Users report ----------------

    fun users(
        users: List<UserRow>,
        breakdown: List<UserItemRow>,
        ctx: ReportContext,
        t: ReportTexts,
    ): ReportTable {
        // As in the items report, the gross and refund totals are summed from the given rows, so
        // the cards agree with the table.
        val gross = users.sumOf { it.gross }
        val refunds = users.sumOf { it.refunds }
        // The cell order matches the five user headers, and the userId becomes the row's recordId.
        val rows = users.map {
            ReportRowView(
                cells = listOf(
                    it.userName, it.saleCount.toString(), it.gross.money(), it.refunds.money(), it.net.money(),
                ),
                recordId = it.userId,
            )
        }
        // The total sale count is the sum of the per-user counts. Net is again gross minus
        // refunds, for example 5000 minus 300 giving 4700.
        val totalRow = ReportRowView(
            cells = listOf(
                t.text(ReportText.TOTAL_ROW),
                users.sumOf { it.saleCount }.toString(),
                gross.money(),
                refunds.money(),
                (gross - refunds).money(),
            ),
            isTotal = true,
        )
        // Unlike the item chart, the user chart includes every user in input order, with no top-N
        // cut.
        return ReportTable(
            title = t.text(ReportText.TITLE_USERS),
            meta = meta(ctx, t),
            summary = listOf(
                SummaryCard(t.text(ReportText.GROSS), gross.money()),
                SummaryCard(t.text(ReportText.REFUNDS), refunds.money()),
                SummaryCard(t.text(ReportText.NET), (gross - refunds).money()),
            ),
            charts = listOf(
                ReportChart(
                    t.text(ReportText.CHART_USERS),
                    users.map { ChartBar(it.userName, it.net) },
                ),
            ),
            sections = listOf(
                TableSection(
                    title = null,
                    headers = listOf(
                        ReportText.USER, ReportText.SALES_COUNT, ReportText.GROSS,
                        ReportText.REFUNDS, ReportText.NET,
                    ).map { t.text(it) },
                    rows = rows + totalRow,
                ),
                TableSection(
                    title = t.text(ReportText.BY_USER_ITEM),
                    headers = listOf(
                        ReportText.USER, ReportText.ITEM, ReportText.SOLD_QTY,
                        ReportText.SOLD_AMOUNT, ReportText.REFUND_AMOUNT, ReportText.NET,
                    ).map { t.text(it) },
                    rows = breakdown.map {
                        // Breakdown rows list one user-and-item pair each, in the order given,
                        // with no recordId and no total row.
                        ReportRowView(
                            listOf(
                                it.userName, it.itemName, it.soldQty.toString(),
                                it.soldAmount.money(), it.refundAmount.money(), it.net.money(),
                            ),
                        )
                    },
                ),
            ),
        )
    }

    // ---------------- Closing report ----------------

    fun closing(r: ClosingReport, ctx: ReportContext, t: ReportTexts): ReportTable {
        // Shifts are listed in ascending order of when they opened. Open shifts get the translated
        // open-shift suffix after the user name.
        val shiftRows = r.shifts.sortedBy { it.openedAt }.map { s ->
            val name = if (s.isClosed) s.userName else "${s.userName} (${t.text(ReportText.OPEN_SHIFT)})"
            // Retained and deposit cash appear whenever they are non-null, even for an open shift.
            // Expected cash and difference appear only for closed shifts with a value, and
            // otherwise show "-".
            ReportRowView(
                cells = listOf(
                    name,
                    s.openingCash.money(),
                    s.retainedCash?.money() ?: "-",
                    s.depositCash?.money() ?: "-",
                    if (s.isClosed && s.expected != null) s.expected.money() else "-",
                    if (s.isClosed && s.difference != null) s.difference.money() else "-",
                ),
                recordId = s.shiftId,
                tone = if (s.isClosed) tone(s.difference ?: 0L) else Tone.NONE,
            )
        }
        // The summary cards use the report-level figures of r, which add up its shifts, not the
        // formatted rows. Only the overall difference card carries a tone.
        return ReportTable(
            title = t.text(ReportText.TITLE_CLOSING),
            meta = meta(ctx, t),
            summary = listOf(
                SummaryCard(t.text(ReportText.OPENING), r.openingCash.money()),
                SummaryCard(t.text(ReportText.NET_SALES), r.netSales.money()),
                SummaryCard(t.text(ReportText.RETAINED), r.retained.money()),
                SummaryCard(t.text(ReportText.DEPOSIT), r.deposit.money()),
                SummaryCard(t.text(ReportText.EXPECTED), r.expected.money()),
                SummaryCard(t.text(ReportText.DIFFERENCE), r.difference.money(), tone(r.difference)),
            ),
            charts = listOf(
                ReportChart(
                    t.text(ReportText.TITLE_CLOSING),
                    listOf(
                        ChartBar(t.text(ReportText.EXPECTED), r.expected),
                        ChartBar(t.text(ReportText.RETAINED), r.retained),
                        ChartBar(t.text(ReportText.DEPOSIT), r.deposit),
                    ),
                ),
            ),
            sections = listOf(
                TableSection(
                    title = null,
                    headers = listOf(
                        ReportText.SHIFT, ReportText.OPENING, ReportText.RETAINED,
                        ReportText.DEPOSIT, ReportText.EXPECTED, ReportText.DIFFERENCE,
                    ).map { t.text(it) },
                    rows = shiftRows,
                ),
                run {
                    // Cash notes are listed from the largest denomination down.
                    val notes = r.notes.sortedByDescending { it.denomination }.map {
                        ReportRowView(
                            listOf(it.denomination.money(), it.count.toString(), it.amount.money()),
                        )
                    }
                    // The total row sums counts and amounts over all notes. With no notes, the
                    // section holds only a total row showing 0 and a zero amount.
                    TableSection(
                        title = t.text(ReportText.NOTES_SECTION),
                        headers = listOf(ReportText.NOTE, ReportText.COUNT, ReportText.AMOUNT).map { t.text(it) },
                        rows = notes + ReportRowView(
                            cells = listOf(
                                t.text(ReportText.TOTAL_ROW),
                                r.notes.sumOf { it.count }.toString(),
                                r.notes.sumOf { it.amount }.money(),
                            ),
                            isTotal = true,
                        ),
                    )
                },
            ),
        )
    }

    // ---------------- Refund audit report ----------------

    fun refunds(
        rows: List<RefundRow>,
        total: CountAmount,
        byDay: List<DayAmount>,
        ctx: ReportContext,
        t: ReportTexts,
    ): ReportTable = ReportTable(
        title = t.text(ReportText.TITLE_REFUNDS),
        meta = meta(ctx, t),
        summary = listOf(
            SummaryCard(t.text(ReportText.COUNT_REFUNDS), total.count.toString()),
            SummaryCard(t.text(ReportText.REFUND_AMOUNT), total.amount.money()),
        ),
        charts = listOf(
            ReportChart(t.text(ReportText.CHART_DAYS), byDay.map { ChartBar(it.day, it.amount) }),
        ),
        sections = listOf(
            TableSection(
                title = null,
                headers = listOf(
                    ReportText.TIME, ReportText.REFUND_NO, ReportText.INVOICE, ReportText.USER,
                    ReportText.APPROVED_BY, ReportText.REASON, ReportText.AMOUNT,
                ).map { t.text(it) },
                rows = rows.map {
                    // A missing approver is shown as an empty cell, and the creation time is
                    // formatted with ReportFormat.dateTime. The count and amount cards come from
                    // the total argument, not from these rows.
                    ReportRowView(
                        cells = listOf(
                            ReportFormat.dateTime(it.createdAtUtc), it.refundNo, it.invoiceNo,
                            it.userName, it.approvedBy ?: "", it.reason, it.amount.money(),
                        ),
                    )
                },
            ),
        ),
    )

    // ---------------- Discount audit report ----------------

    fun discounts(
        rows: List<DiscountRow>,
        total: CountAmount,
        byDay: List<DayAmount>,
        ctx: ReportContext,
        t: ReportTexts,
    ): ReportTable = ReportTable(
        title = t.text(ReportText.TITLE_DISCOUNTS),
        meta = meta(ctx, t),
        summary = listOf(
            SummaryCard(t.text(ReportText.COUNT_DISCOUNTS), total.count.toString()),
            SummaryCard(t.text(ReportText.DISCOUNT), total.amount.money()),
        ),
        charts = listOf(
            ReportChart(t.text(ReportText.CHART_DAYS), byDay.map { ChartBar(it.day, it.amount) }),
        ),
        sections = listOf(
            TableSection(
                title = null,
                headers = listOf(
                    ReportText.TIME, ReportText.INVOICE, ReportText.USER, ReportText.SUBTOTAL,
                    ReportText.DISCOUNT, ReportText.TOTAL,
                ).map { t.text(it) },
                rows = rows.map {
                    // The discount summary likewise comes from the total argument. Each row shows
                    // the subtotal, discount and total as passed in, without recomputing them.
                    ReportRowView(
                        cells = listOf(
                            ReportFormat.dateTime(it.createdAtUtc), it.invoiceNo, it.userName,
                            it.subtotal.money(), it.discount.money(), it.total.money(),
                        ),
                    )
                },
            ),
        ),
    )

    // ---------------- Drill-down rows ----------------

    /** Rows for a drilled aggregate. */
    fun drillDown(rows: List<DrillRow>, t: ReportTexts): List<ReportRowView> =
        rows.map {
            // Each drill row has five cells in the same order as drillHeaders, which is time,
            // invoice, user, quantity and amount.
            ReportRowView(
                cells = listOf(
                    ReportFormat.dateTime(it.createdAtUtc), it.invoiceNo, it.userName,
                    it.qty.toString(), it.amount.money(),
                ),
            )
        }

    /** Column headers for a drilled aggregate. */
    fun drillHeaders(t: ReportTexts): List<String> =
        listOf(
            ReportText.TIME, ReportText.INVOICE, ReportText.USER, ReportText.SOLD_QTY, ReportText.AMOUNT,
        ).map { t.text(it) }
}
