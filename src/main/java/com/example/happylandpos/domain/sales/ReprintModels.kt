/*
 * The inputs and outputs of ReprintPolicy and the log row written for each reprinted copy.
 */
package com.example.happylandpos.domain.sales

/** A user's reprint rights: on/off, the window in minutes (0 = same day) and copies per sale (0 = no cap). */
data class ReprintPermission(
    val canReprint: Boolean,
    val windowMin: Int,
    val maxPerSale: Int,
)

/** The facts of a sale that the reprint rules look at. */
data class ReprintSale(
    val userId: String,
    val createdAtUtc: Long,
    /** ISO local date (yyyy-MM-dd). */
    val businessDate: String,
)

/** Why a reprint was refused, in the order [ReprintPolicy.check] tests them. */
enum class ReprintDenial { NOT_ALLOWED, NOT_OWN_SALE, TOO_LATE, LIMIT_REACHED }

/** Why a receipt is printed again; OTHER needs a note. */
enum class ReprintReason { CUSTOMER_LOST, FADED, PAPER_JAM, PRINTER_ERROR, OTHER }

/** One reprinted copy, appended to the sale's reprint log. */
data class ReprintLog(
    val tenantId: String,
    val branchId: String,
    val saleId: String,
    val userId: String,
    val userName: String,
    val reason: ReprintReason,
    val note: String?,
    val copyNo: Int,
    val printedAtUtc: Long,
    val businessDate: String,
)
