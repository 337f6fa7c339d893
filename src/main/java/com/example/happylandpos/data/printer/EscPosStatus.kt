/*
 * Turns the two status bytes into a PrintFailure in a fixed priority order: overheat first, then
 * paper-out, then other error bits. A missing (null) byte skips its own checks.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.sales.PrintFailure

/** Decides a printable failure from DLE EOT paper/error status bytes; null = clear. */
object EscPosStatus {
    fun failure(paper: Int?, error: Int?): PrintFailure? = when {
        error != null && error and 0x40 != 0 -> PrintFailure.OVERHEAT
        paper != null && paper and 0x60 != 0 -> PrintFailure.PAPER_OUT
        error != null && error and 0x2C != 0 -> PrintFailure.ERROR
        else -> null
    }
}
