/*
 * The values of handing cash over to a collector during a shift: the recorded handover, a
 * collector the cashier may pick, the collector's stored credentials and permissions, and the
 * rule errors HandoverRules reports.
 */
package com.example.happylandpos.domain.shift

/** One cash handover, as stored and as printed on its slip. */
data class CashHandover(
    val id: String,
    val tenantId: String,
    val branchId: String,
    val shiftId: String,
    val cashierId: String,
    val cashierName: String,
    val collectorId: String,
    val collectorName: String,
    val amount: Long,
    val note: String?,
    val createdAtUtc: Long,
    val businessDate: String,
)

/** A user the cashier may hand cash to. */
data class Collector(
    val id: String,
    val name: String,
)

/** What a handover needs to know about the chosen collector, including the password to check. */
data class CollectorAuth(
    val id: String,
    val name: String,
    val username: String,
    val passwordHash: String,
    val isActive: Boolean,
    val canCollect: Boolean,
)

/** First rule a proposed handover breaks (see [HandoverRules]). */
enum class HandoverError {
    COLLECTOR_INVALID,
    SELF_HANDOVER,
    AMOUNT_INVALID,
    NOTE_TOO_LONG,
}
