/*
 * Plain string constants naming sync outcome categories; each value spells its own constant name,
 * so a code read back as text matches by ordinary string equality.
 */
package com.example.happylandpos.domain.sync

/**
 * Machine-readable categories for sync outcomes, so the UI can render
 * localized copy per category instead of showing a raw diagnostic string.
 */
object SyncCodes {
    const val OK = "OK"
    const val NETWORK = "NETWORK"
    const val AUTH = "AUTH"
    const val CLOCK = "CLOCK"
    const val REJECTED = "REJECTED"
    const val SERVER = "SERVER"
    const val BAD_RESPONSE = "BAD_RESPONSE"
}
