/*
 * Evaluates a cached licence at the current moment. The moment is the licence's server time plus
 * the monotonic time elapsed since it was stored, so setting the device clock back or forward
 * neither extends nor shortens a plan. After a reboot the monotonic clock starts again from zero;
 * then the wall clock is used, but never earlier than the server time already seen, so a clock
 * set back still cannot reopen an ended period.
 */
package com.example.happylandpos.domain.license

import com.example.happylandpos.domain.model.PlanStatus

/** Pure licence evaluation. */
object LicensePolicy {

    const val DAY_MS: Long = 24L * 60L * 60L * 1000L

    /**
     * The licence as of now. [elapsedMs] is the current monotonic time and [wallMs] the wall
     * clock. ACTIVE and TRIAL allow sales until [License.endsAt], then the grace until
     * [License.graceEndsAt] warns, and after that the plan counts as EXPIRED: locked and
     * read-only. A TRIAL the server marks as ended expires at once. SUSPENDED locks without
     * read-only access.
     */
    fun evaluate(license: License, sync: SyncClock, elapsedMs: Long, wallMs: Long): LicenseView {
        val now = trustedNow(sync, elapsedMs, wallMs)
        return when (license.status) {
            PlanStatus.SUSPENDED ->
                LicenseView(PlanStatus.SUSPENDED, SaleGate.Locked(LockReason.SUSPENDED), 0, license.planName, null, false)
            PlanStatus.EXPIRED -> expired(license)
            PlanStatus.TRIAL, PlanStatus.ACTIVE -> {
                val end = license.endsAt
                when {
                    license.status == PlanStatus.TRIAL && license.trialEnded -> expired(license)
                    end == null -> LicenseView(license.status, SaleGate.Allowed, 0, license.planName, null, false)
                    now < end -> LicenseView(license.status, SaleGate.Allowed, daysUntil(end, now), license.planName, end, false)
                    else -> grace(license, now)
                }
            }
            PlanStatus.GRACE -> grace(license, now)
        }
    }

    /** Whether the licence's plan includes [feature]. */
    fun hasFeature(license: License, feature: Feature): Boolean = feature in license.features

    /**
     * Server time now: the stored server time moved on by the monotonic time since it was stored.
     * A monotonic reading below the stored one means the device restarted, so the wall clock is
     * taken, floored at the stored server time.
     */
    fun trustedNow(sync: SyncClock, elapsedMs: Long, wallMs: Long): Long =
        if (elapsedMs >= sync.elapsedAtSyncMs) sync.serverTimeMs + (elapsedMs - sync.elapsedAtSyncMs)
        else maxOf(wallMs, sync.serverTimeMs)

    /** In grace while before [License.graceEndsAt]; a GRACE licence without an end just warns. */
    private fun grace(license: License, now: Long): LicenseView {
        val graceEnd = license.graceEndsAt
        return when {
            graceEnd == null && license.status == PlanStatus.GRACE ->
                LicenseView(PlanStatus.GRACE, SaleGate.AllowedWithWarning(0), 0, license.planName, null, false)
            graceEnd != null && now < graceEnd -> {
                val days = daysUntil(graceEnd, now)
                LicenseView(PlanStatus.GRACE, SaleGate.AllowedWithWarning(days), days, license.planName, graceEnd, false)
            }
            else -> expired(license)
        }
    }

    private fun expired(license: License) =
        LicenseView(PlanStatus.EXPIRED, SaleGate.Locked(LockReason.EXPIRED), 0, license.planName, null, true)

    /** Whole days from [now] to [end], a started day counting as one: 1 ms left gives 1. */
    private fun daysUntil(end: Long, now: Long): Int = ((end - now + DAY_MS - 1) / DAY_MS).toInt()
}
