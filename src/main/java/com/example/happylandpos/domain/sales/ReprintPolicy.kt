/*
 * Decides offline whether a user may reprint a sale's receipt, and validates the note attached to
 * a reprint. The check method applies its rules in a fixed order, so the first failing rule is the
 * denial reported: role, then feature and permission, then ownership, then time, then copy count.
 * The mayReprint method shares only the first two gates, for callers that need a yes/no before a
 * specific sale is known. The note method is called separately to normalize the free-text reason.
 */
package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.model.UserRole

/**
 * Offline reprint-policy validation.
 *
 * Returns null when the reprint is permitted, otherwise the reason it was denied.
 *
 * Rules:
 *   - Every role except CASHIER may always reprint.
 *   - A CASHIER needs the feature on and the reprint permission, and may only
 *     reprint their own sale.
 *   - Time window: now − sale.createdAtUtc ≤ window minutes.
 *   - Window = 0 → the sale's businessDate must equal today.
 *   - Total copies/sale: copiesBefore + 1 must not exceed max (0 = unlimited).
 */
object ReprintPolicy {

    const val MIN_NOTE = 3
    const val MAX_NOTE = 200

    fun alwaysAllowed(role: UserRole): Boolean = role != UserRole.CASHIER

    fun mayReprint(role: UserRole, featureOn: Boolean, permission: ReprintPermission): Boolean =
        alwaysAllowed(role) || (featureOn && permission.canReprint)

    fun check(
        role: UserRole,
        userId: String,
        featureOn: Boolean,
        permission: ReprintPermission,
        sale: ReprintSale,
        nowUtc: Long,
        today: String,
        copiesBefore: Int
    ): ReprintDenial? {
        if (alwaysAllowed(role)) return null
        if (!(featureOn && permission.canReprint)) return ReprintDenial.NOT_ALLOWED
        if (sale.userId != userId) return ReprintDenial.NOT_OWN_SALE

        val windowMin = permission.windowMin
        if (windowMin > 0) {
            // Example: a windowMin of 15 allows 900,000 ms. A sale made 900,001 ms ago is
            // TOO_LATE, while one made exactly 900,000 ms ago still passes.
            if (nowUtc - sale.createdAtUtc > windowMin * 60_000L) {
                return ReprintDenial.TOO_LATE
            }
        } else {
            // 0 window → "same business day only".
            if (today != sale.businessDate) return ReprintDenial.TOO_LATE
        }

        val maxPerSale = permission.maxPerSale
        // Example: with maxPerSale 2 and copiesBefore 2, the check gives 3 > 2, so the result is
        // LIMIT_REACHED; with copiesBefore 1 the reprint still passes.
        if (maxPerSale > 0 && copiesBefore + 1 > maxPerSale) return ReprintDenial.LIMIT_REACHED

        return null
    }

    /**
     * Trims the note (blank becomes null). Fails when it is longer than [MAX_NOTE],
     * or when the reason is OTHER and the note is missing or shorter than [MIN_NOTE].
     */
    fun note(reason: ReprintReason, note: String?): Result<String?> {
        // A null or all-whitespace note becomes null, so the OTHER reason then fails the MIN_NOTE
        // check.
        val trimmed = note?.trim().orEmpty().ifEmpty { null }
        if (trimmed != null && trimmed.length > MAX_NOTE) {
            return Result.failure(IllegalArgumentException("note"))
        }
        if (reason == ReprintReason.OTHER && (trimmed == null || trimmed.length < MIN_NOTE)) {
            return Result.failure(IllegalArgumentException("note"))
        }
        return Result.success(trimmed)
    }
}
