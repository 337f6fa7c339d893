/*
 * Checks that HandoverRules.check returns the first rule a cash handover breaks, or null when it
 * passes. The rules run in this order: a usable collector, no handover to oneself, an amount in
 * range and the note length.
 */
package com.example.happylandpos.domain.shift

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Rule order of [HandoverRules.check]. */
class HandoverRulesTest {

    /**
     * Active and allowed to collect, so it passes the collector rule unless a copy turns a flag
     * off.
     */
    private val collector = CollectorAuth("m1", "Mina", "mina", "hash", isActive = true, canCollect = true)

    @Test
    fun firstBrokenRuleIsReported() {
        // A 204-character note passes because its padding is ignored, while 201 inner characters
        // fail below.
        assertNull(HandoverRules.check("c1", collector, 1, "  " + "n".repeat(200) + "  "))
        // The upper bound is inclusive.
        assertNull(HandoverRules.check("c1", collector, HandoverRules.MAX_AMOUNT, null))
        assertEquals(HandoverError.COLLECTOR_INVALID, HandoverRules.check("c1", null, 100, null))
        assertEquals(HandoverError.COLLECTOR_INVALID, HandoverRules.check("c1", collector.copy(isActive = false), 100, null))
        assertEquals(HandoverError.COLLECTOR_INVALID, HandoverRules.check("c1", collector.copy(canCollect = false), 100, null))
        // Self-handover is checked before the amount.
        assertEquals(HandoverError.SELF_HANDOVER, HandoverRules.check("m1", collector, 0, null))
        // Zero is below the accepted range.
        assertEquals(HandoverError.AMOUNT_INVALID, HandoverRules.check("c1", collector, 0, null))
        assertEquals(HandoverError.AMOUNT_INVALID, HandoverRules.check("c1", collector, HandoverRules.MAX_AMOUNT + 1, null))
        assertEquals(HandoverError.NOTE_TOO_LONG, HandoverRules.check("c1", collector, 100, "n".repeat(201)))
    }
}
