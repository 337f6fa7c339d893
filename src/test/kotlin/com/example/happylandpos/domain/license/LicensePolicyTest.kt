package com.example.happylandpos.domain.license

import com.example.happylandpos.domain.model.PlanStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Plan status, grace and clock handling of [LicensePolicy.evaluate]. */
class LicensePolicyTest {

    private val day = LicensePolicy.DAY_MS
    private val t0 = 1_700_000_000_000L
    private val sync = SyncClock(serverTimeMs = t0, elapsedAtSyncMs = 5_000L)

    private fun license(
        status: PlanStatus,
        endsAt: Long? = null,
        graceEndsAt: Long? = null,
        trialEnded: Boolean = false,
    ) = License(status, "P", "Plan", endsAt, graceEndsAt, trialEnded, emptyMap(), emptyMap(), setOf(Feature.SPLIT_PAYMENT), t0)

    /** Evaluated [afterMs] of monotonic time after the sync, with the wall clock at [wallMs]. */
    private fun at(l: License, afterMs: Long, wallMs: Long = 0L) =
        LicensePolicy.evaluate(l, sync, sync.elapsedAtSyncMs + afterMs, wallMs)

    @Test
    fun activePlanRunsToItsEndThenGraceThenExpires() {
        val plan = license(PlanStatus.ACTIVE, endsAt = t0 + 10 * day, graceEndsAt = t0 + 13 * day)

        val now = at(plan, 0)
        assertEquals(PlanStatus.ACTIVE, now.status)
        assertEquals(SaleGate.Allowed, now.gate)
        assertEquals(10, now.daysLeft)

        val grace = at(plan, 10 * day + 1)
        assertEquals(PlanStatus.GRACE, grace.status)
        assertEquals(SaleGate.AllowedWithWarning(3), grace.gate)

        val over = at(plan, 13 * day)
        assertEquals(PlanStatus.EXPIRED, over.status)
        assertEquals(SaleGate.Locked(LockReason.EXPIRED), over.gate)
        assertTrue(over.readOnly)

        // Without a grace end the plan expires at its end.
        assertEquals(PlanStatus.EXPIRED, at(license(PlanStatus.ACTIVE, endsAt = t0 + day), day).status)
    }

    @Test
    fun wallClockCannotExtendThePlan() {
        val plan = license(PlanStatus.TRIAL, endsAt = t0 + 10 * day)
        // Monotonic time decides while it runs, whatever the wall clock says.
        assertEquals(PlanStatus.EXPIRED, at(plan, 11 * day, wallMs = t0 - 100 * day).status)

        // After a restart the monotonic clock is behind the stored one: the wall clock is used,
        // but a clock set back before the last server time counts as that server time.
        val rebootedBack = LicensePolicy.evaluate(plan, sync, 10L, t0 - 30 * day)
        assertEquals(10, rebootedBack.daysLeft)
        assertEquals(PlanStatus.EXPIRED, LicensePolicy.evaluate(plan, sync, 10L, t0 + 20 * day).status)
    }

    @Test
    fun eachServerStatusMapsToItsGate() {
        val suspended = at(license(PlanStatus.SUSPENDED, endsAt = t0 + day), 0)
        assertEquals(SaleGate.Locked(LockReason.SUSPENDED), suspended.gate)
        assertFalse(suspended.readOnly)

        val expired = at(license(PlanStatus.EXPIRED, endsAt = t0 + day), 0)
        assertEquals(SaleGate.Locked(LockReason.EXPIRED), expired.gate)
        assertTrue(expired.readOnly)

        assertEquals(PlanStatus.EXPIRED, at(license(PlanStatus.TRIAL, endsAt = t0 + day, trialEnded = true), 0).status)
        assertEquals(SaleGate.Allowed, at(license(PlanStatus.TRIAL), 365 * day).gate)
        assertEquals(SaleGate.AllowedWithWarning(0), at(license(PlanStatus.GRACE), 0).gate)
        assertEquals(SaleGate.Locked(LockReason.EXPIRED), at(license(PlanStatus.GRACE, graceEndsAt = t0 + day), day).gate)

        assertTrue(LicensePolicy.hasFeature(license(PlanStatus.ACTIVE), Feature.SPLIT_PAYMENT))
        assertFalse(LicensePolicy.hasFeature(license(PlanStatus.ACTIVE), Feature.FREE_TICKETS))
    }
}
