/*
 * Supplies every printed label for sale receipts, refund slips, shift-close slips and handover
 * slips by reading Android string resources through the application context and filling their
 * format placeholders with the caller's values. Each label is a getter or function rather than a
 * stored value, so every read does a fresh lookup that follows the current resource configuration.
 * Money, dates and counts are first turned into text by Formatters with the default locale at call
 * time, then placed into their templates. The only state held is the context, so the members can
 * be called in any order.
 */
package com.example.happylandpos.data.printer

import android.content.Context
import com.example.happylandpos.R
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.receipt.HandoverLabels
import com.example.happylandpos.domain.receipt.ReceiptLabels
import com.example.happylandpos.domain.receipt.RefundLabels
import com.example.happylandpos.domain.receipt.ShiftCloseLabels
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.ui.common.Formatters
import com.example.happylandpos.ui.refund.reasonRes
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Live [ReceiptLabels], [RefundLabels], [ShiftCloseLabels] and [HandoverLabels] backed by
 * `strings.xml`.
 */
class AndroidReceiptLabels @Inject constructor(
    @ApplicationContext private val context: Context,
) : ReceiptLabels, RefundLabels, ShiftCloseLabels, HandoverLabels {

    /**
     * A getter rather than a stored value, so a change to the default locale reaches the next
     * money, date or count format instead of being fixed when the object is injected.
     */
    private val locale: Locale get() = Locale.getDefault()

    // -- Shift handover --------------------------------------------------------
    override val handoverTitle: String get() = context.getString(R.string.handover_slip_title)
    /**
     * The collector name is passed as the template's only format argument, so it appears wherever
     * the resource places its placeholder.
     */
    override fun handoverCollector(name: String): String =
        context.getString(R.string.handover_slip_collector, name)
    override val handoverAmount: String get() = context.getString(R.string.handover_slip_amount)
    override fun handoverNote(note: String): String =
        context.getString(R.string.handover_slip_note, note)
    override val handoverSignCashier: String get() = context.getString(R.string.handover_slip_sign_cashier)
    override val handoverSignCollector: String get() = context.getString(R.string.handover_slip_sign_collector)

    // -- Shift close -----------------------------------------------------------
    override val closeTitle: String get() = context.getString(R.string.close_slip_title)
    override val closeHandover: String get() = context.getString(R.string.close_slip_handover)
    override val closeOpening: String get() = context.getString(R.string.close_slip_opening)
    override val closeRetained: String get() = context.getString(R.string.close_slip_retained)
    override val closeDeposit: String get() = context.getString(R.string.close_slip_deposit)
    override val closeNotesTotal: String get() = context.getString(R.string.close_slip_notes_total)
    /**
     * The business date arrives already formatted as text; no date conversion happens here.
     */
    override fun closeBusinessDate(date: String): String =
        context.getString(R.string.close_slip_business_date, date)

    // -- Refund ----------------------------------------------------------------
    override val refundTitle: String get() = context.getString(R.string.refund_slip_title)
    override val refundTotal: String get() = context.getString(R.string.refund_slip_total)
    override fun refundNo(no: String): String = context.getString(R.string.refund_slip_no, no)
    override fun forInvoice(no: String): String =
        context.getString(R.string.refund_slip_invoice, no)
    override fun approvedBy(name: String): String = context.getString(R.string.refund_slip_approved, name)
    /**
     * A null reason becomes an empty string through orEmpty, while the note still fills the second
     * argument, so a slip with only a free-text note still prints the reason line. A non-null
     * reason is first mapped to its own string resource by reasonRes.
     */
    override fun reasonLine(reason: RefundReason?, note: String): String = context.getString(
        R.string.refund_slip_reason,
        reason?.let { context.getString(reasonRes(it)) }.orEmpty(),
        note,
    )

    // -- Sale receipt ----------------------------------------------------------
    override fun invoice(no: String): String = context.getString(R.string.receipt_invoice, no)
    /**
     * The UTC milliseconds are formatted by Formatters.dateTime with the current locale before
     * substitution, so the template receives only finished text.
     */
    override fun date(utcMillis: Long): String =
        context.getString(R.string.receipt_date, Formatters.dateTime(utcMillis, locale))
    override fun cashier(name: String): String = context.getString(R.string.receipt_cashier, name)
    /**
     * The when has no else branch, so it must cover every PaymentMethod constant; adding a
     * constant stops compilation until a label is mapped here.
     */
    override fun method(method: PaymentMethod): String = context.getString(
        when (method) {
            PaymentMethod.CASH -> R.string.pay_cash
            PaymentMethod.BKASH -> R.string.pay_bkash
            PaymentMethod.NAGAD -> R.string.pay_nagad
            PaymentMethod.MOBILE_BANKING -> R.string.pay_mobile_banking
            PaymentMethod.CARD -> R.string.pay_card
            PaymentMethod.SPLIT -> R.string.pay_split
            PaymentMethod.FREE -> R.string.pay_free
        },
    )
    override val freeTitle: String get() = context.getString(R.string.receipt_free_title)
    override fun freeGuest(who: String): String = context.getString(R.string.receipt_free_guest, who)
    override val freeValue: String get() = context.getString(R.string.receipt_free_value)
    override val colName: String get() = context.getString(R.string.receipt_col_name)
    override val colQty: String get() = context.getString(R.string.receipt_col_qty)
    override val colPrice: String get() = context.getString(R.string.receipt_col_price)
    override val colAmount: String get() = context.getString(R.string.receipt_col_amount)
    override val subtotal: String get() = context.getString(R.string.receipt_subtotal)
    override val discount: String get() = context.getString(R.string.receipt_discount)
    override val total: String get() = context.getString(R.string.receipt_total)
    override val methodTitle: String get() = context.getString(R.string.receipt_method)
    override val paid: String get() = context.getString(R.string.receipt_paid)
    override val change: String get() = context.getString(R.string.receipt_change)
    override val reference: String get() = context.getString(R.string.receipt_reference)
    override val copy: String get() = context.getString(R.string.receipt_copy)
    override val entrySlip: String get() = context.getString(R.string.receipt_entry_slip)
    /**
     * The poisha amount is formatted by Formatters.taka with the current locale, and that text
     * then fills the money_taka template.
     */
    override fun money(poisha: Long): String =
        context.getString(R.string.money_taka, Formatters.taka(poisha, locale))
    /**
     * Unlike money, the formatted count is returned as is, without any string template around it.
     */
    override fun count(value: Int): String = Formatters.count(value, locale)
    /**
     * The index and total are passed as two integer format arguments in that order, so
     * slipNumber(2, 3) fills the template's first slot with 2 and its second with 3.
     */
    override fun slipNumber(index: Int, total: Int): String =
        context.getString(R.string.receipt_slip_number, index, total)
}
