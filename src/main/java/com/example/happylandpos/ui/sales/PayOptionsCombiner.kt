/*
 * Turns a feature set and a free-ticket permission into PayOptions for one session fixed at
 * construction. Because it is a suspending two-argument function type, an instance fits directly
 * where a suspending combining lambda is expected.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.sales.FreePermission
import com.example.happylandpos.domain.sales.FreeTicket

// Combines the license features and the free-ticket permission into the
// payment options offered for the given session.
internal class PayOptionsCombiner(
    private val session: Session,
) : suspend (Set<Feature>?, FreePermission) -> PayOptions {
    /**
     * Example: {SPLIT_PAYMENT} gives true then false whatever the permission, because FREE_TICKETS
     * is absent. Null also gives true then false, and mayGive is never called because && stops
     * early.
     */
    override suspend fun invoke(features: Set<Feature>?, permission: FreePermission) =
        PayOptions(
            // Shown while no feature set is known yet; hidden only when a
            // set is present without SPLIT_PAYMENT.
            features == null || Feature.SPLIT_PAYMENT in features,
            // Needs a known feature set with FREE_TICKETS and a role that
            // may give free tickets under the current permission.
            features != null &&
                Feature.FREE_TICKETS in features &&
                FreeTicket.mayGive(session.role, permission),
        )
}
