/*
 * The invoice_counters table behind InvoiceCounterDao: the last serial handed out for one tenant,
 * branch, business date, device code and document kind. Rows are only written through the
 * statements in InvoiceCounterSql.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** One counter; the five key columns form the primary key, so INSERT OR IGNORE keeps its count. */
@Entity(
    tableName = "invoice_counters",
    primaryKeys = ["tenant_id", "branch_id", "business_date", "device_code", "kind"],
)
data class InvoiceCounterEntity(
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "device_code") val deviceCode: String,
    val kind: String,
    @ColumnInfo(name = "last_serial") val lastSerial: Int,
)
