/*
 * The refund state of a sale. The database trigger on sales.status only lets it move forward:
 * COMPLETED to PARTIAL_REFUND or REFUNDED, and PARTIAL_REFUND to REFUNDED.
 */
package com.example.happylandpos.domain.model

/** Refund state of a sale, stored as text in sales.status. */
enum class SaleStatus {
    COMPLETED,
    PARTIAL_REFUND,
    REFUNDED,
}
