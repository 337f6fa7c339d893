/*
 * The server's shift-day report: one row of stored counters per shift of the date, the inputs of
 * ShiftDayMath.row, which derives the computed columns the same way as for local data. Money is in
 * poisha.
 */
package com.example.happylandpos.data.report

import kotlinx.serialization.Serializable

/** The shifts of one business date. */
@Serializable
data class ShiftDayReportDto(val rows: List<ShiftDayRowDto> = emptyList())

/**
 * One shift's counters. [previousRetained] is the cash kept from the day before; the retained,
 * deposit and expense figures stay null while the shift is open.
 */
@Serializable
data class ShiftDayRowDto(
    val shiftId: String,
    val userName: String,
    val role: String? = null,
    val closed: Boolean,
    val previousRetained: Long? = null,
    val openingCash: Long,
    val allSales: Long,
    val cashSales: Long,
    val cashRefunds: Long,
    val retainedCash: Long? = null,
    val depositCash: Long? = null,
    val expense: Long? = null,
    val expenseNote: String? = null,
)
