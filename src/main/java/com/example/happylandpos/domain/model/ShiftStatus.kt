/*
 * Whether a cashier's shift is still open, stored as text in shifts.status.
 */
package com.example.happylandpos.domain.model

/** State of a shift. */
enum class ShiftStatus {
    OPEN,
    CLOSED,
}
