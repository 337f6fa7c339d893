/*
 * Hands out document serials from the invoice_counters table, one counter per tenant, branch,
 * business date, device code and kind. nextSerial creates the counter at 0 when missing, adds one
 * and reads it back, all in one transaction, so two callers never get the same serial.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

/** Serial counters; the SQL lives in [InvoiceCounterSql]. */
@Dao
abstract class InvoiceCounterDao {
    /** The next serial of the counter, starting at 1 for a new business date or kind. */
    @Transaction
    open suspend fun nextSerial(
        tenantId: String,
        branchId: String,
        businessDate: String,
        deviceCode: String,
        kind: String,
    ): Int {
        ensureRow(tenantId, branchId, businessDate, deviceCode, kind)
        check(increment(tenantId, branchId, businessDate, deviceCode, kind) == 1) { "Invoice counter missing" }
        return read(tenantId, branchId, businessDate, deviceCode, kind)
    }

    @Query(InvoiceCounterSql.ENSURE)
    protected abstract suspend fun ensureRow(
        tenantId: String,
        branchId: String,
        businessDate: String,
        deviceCode: String,
        kind: String,
    )

    /** Returns the number of rows changed, 1 when the counter exists. */
    @Query(InvoiceCounterSql.INCREMENT)
    protected abstract suspend fun increment(
        tenantId: String,
        branchId: String,
        businessDate: String,
        deviceCode: String,
        kind: String,
    ): Int

    @Query(InvoiceCounterSql.READ)
    protected abstract suspend fun read(
        tenantId: String,
        branchId: String,
        businessDate: String,
        deviceCode: String,
        kind: String,
    ): Int
}
