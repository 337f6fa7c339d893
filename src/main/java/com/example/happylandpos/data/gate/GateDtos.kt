/*
 * The wire shapes of gate check-in: the scanned or typed ticket code, the server's verdict on it,
 * and the day's entry count.
 */
package com.example.happylandpos.data.gate

import kotlinx.serialization.Serializable

/** A ticket code as scanned from a receipt's QR or typed (an invoice number), at most 600 chars. */
@Serializable
data class CheckinRequest(val code: String)

/**
 * The server's verdict on a ticket: [verdict] is OK, ALREADY_USED, ALL_USED, USED_BEFORE,
 * EXPIRED, NOT_YET_VALID, REFUNDED, WRONG_BRANCH, NOT_FOUND, INVALID or FEATURE_OFF. When the
 * ticket was found, [invoiceNo] names its sale and [ticketNo] of [ticketCount] says which of the
 * sale's tickets this entry used.
 */
@Serializable
data class CheckinResponse(
    val verdict: String,
    val invoiceNo: String? = null,
    val ticketNo: Int? = null,
    val ticketCount: Int? = null,
)

/** Entries let in today at this branch. */
@Serializable
data class GateTodayDto(val count: Int)
