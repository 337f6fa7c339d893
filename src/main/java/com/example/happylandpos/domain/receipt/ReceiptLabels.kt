/*
 * The wording of every printed document, kept out of the layout builders so the domain never
 * touches Android resources. ReceiptLabels also formats money, counts and dates for all slips;
 * the refund, shift-close and handover sets add only their own lines.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.refund.RefundReason

/** Sale-receipt labels and the shared formatters. */
interface ReceiptLabels {
    fun invoice(no: String): String
    fun date(utcMillis: Long): String
    fun cashier(name: String): String
    fun method(method: PaymentMethod): String
    val freeTitle: String
    fun freeGuest(who: String): String
    val freeValue: String
    val colName: String
    val colQty: String
    val colPrice: String
    val colAmount: String
    val subtotal: String
    val discount: String
    val total: String
    val methodTitle: String
    val paid: String
    val change: String
    val reference: String
    val copy: String
    val entrySlip: String
    fun money(poisha: Long): String
    fun count(value: Int): String
    /** "slip [index] of [total]", 1-based. */
    fun slipNumber(index: Int, total: Int): String
}

/** Refund-slip labels. */
interface RefundLabels {
    val refundTitle: String
    val refundTotal: String
    fun refundNo(no: String): String
    fun forInvoice(no: String): String
    fun approvedBy(name: String): String
    fun reasonLine(reason: RefundReason?, note: String): String
}

/** Shift-close slip labels. */
interface ShiftCloseLabels {
    val closeTitle: String
    val closeHandover: String
    val closeOpening: String
    val closeRetained: String
    val closeDeposit: String
    val closeNotesTotal: String
    fun closeBusinessDate(date: String): String
}

/** Cash-handover slip labels, with the date, cashier and money formatters the slip needs. */
interface HandoverLabels {
    val handoverTitle: String
    fun handoverCollector(name: String): String
    val handoverAmount: String
    fun handoverNote(note: String): String
    val handoverSignCashier: String
    val handoverSignCollector: String
    fun date(utcMillis: Long): String
    fun cashier(name: String): String
    fun money(poisha: Long): String
}
