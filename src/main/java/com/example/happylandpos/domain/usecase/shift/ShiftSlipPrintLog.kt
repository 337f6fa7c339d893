/*
 * Remembers, for the life of the app process, which shift-close slips have printed. The shifts
 * table has no print column, so this shared log is what keeps a closing slip from printing twice.
 */
package com.example.happylandpos.domain.usecase.shift

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** In-memory set of shift ids whose closing slip printed. */
@Singleton
class ShiftSlipPrintLog @Inject constructor() {
    private val printed = ConcurrentHashMap.newKeySet<String>()

    fun isPrinted(shiftId: String): Boolean = shiftId in printed

    /** Records the print; false when [shiftId] was already recorded. */
    fun markPrinted(shiftId: String): Boolean = printed.add(shiftId)
}
