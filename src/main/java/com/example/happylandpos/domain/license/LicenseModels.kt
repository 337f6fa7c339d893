/*
 * The tenant's plan licence as the device knows it, the verdicts derived from it for the sale
 * path and for display, and the plan's features and limits.
 */
package com.example.happylandpos.domain.license

import com.example.happylandpos.domain.model.PlanStatus

/** A premium feature that a plan may include. */
enum class Feature {
    FREE_TICKETS,
    SPLIT_PAYMENT,
    CASHIER_REPRINT,
}

/** A counted plan limit; the server keys it by the lowercase name. */
enum class LimitKind {
    BRANCHES,
    CASHIERS,
    DEVICES,
}

/** Why sales are blocked. */
enum class LockReason {
    SUSPENDED,
    EXPIRED,
    NO_LICENSE,
}

/** The verdict for recording a sale. */
sealed interface SaleGate {
    data object Allowed : SaleGate

    /** Sales still work, but the plan has ended; [daysLeft] whole days of grace remain. */
    data class AllowedWithWarning(val daysLeft: Int) : SaleGate

    data class Locked(val reason: LockReason) : SaleGate
}

/**
 * A validated licence from the server. Times are epoch milliseconds of the server's clock;
 * [serverTime] is the server's time when it issued the licence. [endsAt] ends the paid period or
 * the trial, [graceEndsAt] the grace after it; null means not set.
 */
data class License(
    val status: PlanStatus,
    val planCode: String,
    val planName: String,
    val endsAt: Long?,
    val graceEndsAt: Long?,
    val trialEnded: Boolean,
    val limits: Map<LimitKind, Int>,
    val used: Map<LimitKind, Int>,
    val features: Set<Feature>,
    val serverTime: Long,
)

/**
 * The licence state for display and gating. [status] is the effective status at evaluation time
 * (an ACTIVE plan past its end shows GRACE or EXPIRED), [daysLeft] the whole days left in the
 * current period or grace, [endsAt] when that period ends. [readOnly] means past data may be
 * viewed but nothing new recorded. [features] null means no licence is known yet and every
 * feature is available.
 */
data class LicenseView(
    val status: PlanStatus,
    val gate: SaleGate,
    val daysLeft: Int,
    val planName: String?,
    val endsAt: Long?,
    val readOnly: Boolean,
    val features: Set<Feature>? = null,
)

/**
 * Pairs the server time of the last licence with the device's monotonic elapsed time when it was
 * stored, so the current server time can be estimated without trusting the wall clock.
 */
data class SyncClock(
    val serverTimeMs: Long,
    val elapsedAtSyncMs: Long,
)
