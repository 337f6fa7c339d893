/*
 * The kinds of numbered documents. The name is part of the invoice counter key, so sales and
 * refunds count their serials separately.
 */
package com.example.happylandpos.domain.model

/** Kind of a numbered document. */
enum class DocumentKind {
    SALE,
    REFUND,
}
