/*
 * The rules of free tickets: who may give them, the daily cap, and the guest details a free sale
 * must record. A guest needs a name or a valid Bangladeshi mobile number; the text fields are
 * trimmed and capped.
 */
package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.BdMobile

/** Free-ticket rules. */
object FreeTicket {

    const val MAX_NAME = 80
    const val MAX_NOTE = 200

    /** Every role except CASHIER may give free tickets; a cashier needs the permission. */
    fun mayGive(role: UserRole, permission: FreePermission): Boolean =
        role != UserRole.CASHIER || permission.canGive

    /**
     * True when a cashier has used up the daily cap (0 = no cap). Other roles have no cap.
     */
    fun limitReached(role: UserRole, permission: FreePermission, usedToday: Int): Boolean =
        role == UserRole.CASHIER && permission.dailyLimit > 0 && usedToday >= permission.dailyLimit

    /**
     * The cleaned guest, or null when it cannot be accepted: no guest, a phone that is not a BD
     * mobile number, or neither name nor phone. Blank fields become null, the phone is normalised
     * to +8801XXXXXXXXX, and the name and note are cut to [MAX_NAME] and [MAX_NOTE].
     */
    fun check(guest: FreeGuest?): FreeGuest? {
        guest ?: return null
        val rawPhone = guest.phone?.trim()?.ifEmpty { null }
        val phone = rawPhone?.let { BdMobile.normalize(it) ?: return null }
        val name = guest.name?.trim()?.take(MAX_NAME)?.ifEmpty { null }
        if (name == null && phone == null) return null
        return FreeGuest(
            name = name,
            phone = phone,
            reason = guest.reason?.trim()?.ifEmpty { null },
            note = guest.note?.trim()?.take(MAX_NOTE)?.ifEmpty { null },
        )
    }
}
