/*
 * Folds flat sale-line rows into sales, one record per run of equal sale ids.
 */
package com.example.happylandpos.domain.mysales

/**
 * Groups flat sale-line rows into sales.
 */
object MySalesMapper {

    /**
     * Groups each run of consecutive [rows] sharing one [SaleRowData.saleId] into one [MySale],
     * keeping the order of the rows.
     */
    fun group(rows: List<SaleRowData>): List<MySale> {
        val result = mutableListOf<MySale>()
        var current: SaleRowData? = null
        var lines = mutableListOf<SaleLine>()

        fun flush() {
            current?.let {
                result += MySale(it.saleId, it.invoiceNo, it.createdAtUtc, it.status, lines)
            }
        }

        for (row in rows) {
            // Only adjacent rows merge: ids A, A, B, A yield three sales.
            if (current?.saleId != row.saleId) {
                flush()
                current = row
                lines = mutableListOf()
            }
            lines += SaleLine(row.itemName, row.qty)
        }
        // The final run has no id change after it, so it is emitted here; empty input returns an
        // empty list.
        flush()
        return result
    }
}
