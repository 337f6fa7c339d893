/*
 * Holds the three invoice counter statements as compile-time constants with named parameters,
 * which Kotlin allows as annotation arguments.
 */
package com.example.happylandpos.data.local.dao

/**
 * SQL for the invoice counter, exposed as constants.
 *
 * INCREMENT is an atomic read-modify-write: last_serial = last_serial + 1
 * within a single statement, so two concurrent callers cannot collide.
 * ENSURE is INSERT OR IGNORE, so re-running it on an existing counter row is
 * a no-op.
 */
object InvoiceCounterSql {
    /**
     * All three statements key on the same five columns, so a change to that key must be made in
     * each of them.
     */
    const val INCREMENT = "UPDATE invoice_counters SET last_serial = last_serial + 1 " +
        "WHERE tenant_id = :tenantId AND branch_id = :branchId " +
        "AND business_date = :businessDate AND device_code = :deviceCode AND kind = :kind"
    const val ENSURE = "INSERT OR IGNORE INTO invoice_counters " +
        "(tenant_id, branch_id, business_date, device_code, kind, last_serial) " +
        "VALUES (:tenantId, :branchId, :businessDate, :deviceCode, :kind, 0)"
    /**
     * When the counter is missing this returns no row, not a 0.
     */
    const val READ = "SELECT last_serial FROM invoice_counters " +
        "WHERE tenant_id = :tenantId AND branch_id = :branchId " +
        "AND business_date = :businessDate AND device_code = :deviceCode AND kind = :kind"
}
