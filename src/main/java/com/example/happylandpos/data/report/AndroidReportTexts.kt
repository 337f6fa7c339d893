/*
 * Maps each ReportText key to a localized string resource, so that domain-level report builders
 * can ask for labels without touching Android. The when block is used as an expression, so it must
 * cover every ReportText value, and adding a key there will not compile until a resource mapping
 * is added here.
 */
package com.example.happylandpos.data.report

import android.content.Context
import com.example.happylandpos.R
import com.example.happylandpos.domain.report.ReportText
import com.example.happylandpos.domain.report.ReportTexts
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Report labels resolved from string resources in the app's current locale. */
class AndroidReportTexts @Inject constructor(
    @ApplicationContext private val context: Context,
) : ReportTexts {

    /**
     * Each call resolves the string through the injected application context, so the label follows
     * that context's configuration at call time; nothing is cached, and the same key can return
     * different text after a locale change.
     */
    override fun text(t: ReportText): String = context.getString(
        when (t) {
            // The resource names mirror the key names with an rp_ prefix, which keeps lookups easy
            // to audit when keys are added.
            ReportText.TITLE_ITEMS -> R.string.rp_title_items
            ReportText.TITLE_USERS -> R.string.rp_title_users
            ReportText.TITLE_CLOSING -> R.string.rp_title_closing
            ReportText.TITLE_REFUNDS -> R.string.rp_title_refunds
            ReportText.TITLE_DISCOUNTS -> R.string.rp_title_discounts
            ReportText.ITEM -> R.string.rp_item
            ReportText.SOLD_QTY -> R.string.rp_sold_qty
            ReportText.SOLD_AMOUNT -> R.string.rp_sold_amount
            ReportText.REFUND_QTY -> R.string.rp_refund_qty
            ReportText.REFUND_AMOUNT -> R.string.rp_refund_amount
            ReportText.NET -> R.string.rp_net
            ReportText.SALES_COUNT -> R.string.rp_sales_count
            ReportText.GROSS -> R.string.rp_gross
            ReportText.REFUNDS -> R.string.rp_refunds
            // Both keys share one resource, so the grand-total label and the per-row total label
            // always read the same; giving them different wording means adding a separate string
            // resource and splitting this branch.
            ReportText.TOTAL, ReportText.TOTAL_ROW -> R.string.rp_total
            ReportText.TIME -> R.string.rp_time
            ReportText.INVOICE -> R.string.rp_invoice
            ReportText.USER -> R.string.rp_user
            ReportText.REFUND_NO -> R.string.rp_refund_no
            ReportText.REASON -> R.string.rp_reason
            ReportText.APPROVED_BY -> R.string.rp_approved_by
            ReportText.AMOUNT -> R.string.rp_amount
            ReportText.DISCOUNT -> R.string.rp_discount
            ReportText.SUBTOTAL -> R.string.rp_subtotal
            ReportText.SHIFT -> R.string.rp_shift
            ReportText.OPENING -> R.string.rp_opening
            ReportText.RETAINED -> R.string.rp_retained
            ReportText.DEPOSIT -> R.string.rp_deposit
            ReportText.EXPECTED -> R.string.rp_expected
            ReportText.DIFFERENCE -> R.string.rp_difference
            ReportText.OPEN_SHIFT -> R.string.rp_open_shift
            ReportText.NET_SALES -> R.string.rp_net_sales
            ReportText.NOTE -> R.string.rp_note
            ReportText.COUNT -> R.string.rp_count
            ReportText.NOTES_SECTION -> R.string.rp_notes_section
            ReportText.BY_TIME -> R.string.rp_by_time
            ReportText.BY_USER_ITEM -> R.string.rp_by_user_item
            ReportText.CHART_ITEMS -> R.string.rp_chart_items
            ReportText.CHART_TIME -> R.string.rp_chart_time
            ReportText.CHART_USERS -> R.string.rp_chart_users
            ReportText.CHART_DAYS -> R.string.rp_chart_days
            ReportText.COUNT_REFUNDS -> R.string.rp_count_refunds
            ReportText.COUNT_DISCOUNTS -> R.string.rp_count_discounts
            // The META_ keys label the header pairs that a report's meta list supplies, such as
            // tenant, range, branch and date.
            ReportText.META_TENANT -> R.string.rp_meta_tenant
            ReportText.META_RANGE -> R.string.rp_meta_range
            ReportText.META_BRANCH -> R.string.rp_meta_branch
            ReportText.META_DATE -> R.string.rp_meta_date
            ReportText.META_GENERATED_BY -> R.string.rp_meta_generated_by
            ReportText.ALL_BRANCHES -> R.string.rp_all_branches
            // This is the last branch; a key with no branch here will not compile.
            ReportText.NOT_CLOSED -> R.string.rp_not_closed
        },
    )
}
