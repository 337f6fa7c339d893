/*
 * How a sale was paid. The constant names are stored in sales.payment_method and inside the split
 * parts, so they must not change.
 */
package com.example.happylandpos.domain.model

/** Payment method of a sale; SPLIT combines several parts and FREE is a free ticket. */
enum class PaymentMethod {
    CASH,
    BKASH,
    NAGAD,
    MOBILE_BANKING,
    CARD,
    SPLIT,
    FREE,
}
