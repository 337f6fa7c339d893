/*
 * Pure boolean check with no state.
 */
package com.example.happylandpos.ui.app

import com.example.happylandpos.domain.auth.PinInfo

/** Decides whether to offer setting up a PIN: only when offered and no lock exists yet. */
internal object ActiveFlowPinOffer {
    /**
     * Null info counts as no lock: offer true with null info gives true.
     */
    fun offerRequired(info: PinInfo?, offer: Boolean): Boolean = offer && !(info?.hasLock ?: false)
}
