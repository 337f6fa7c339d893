/*
 * Turns a device id into a fixed six-character code.
 */
package com.example.happylandpos.domain.invoice

import java.util.Locale

/** Derives the 6-char device code from a device id. */
object DeviceCode {
    private const val LENGTH = 6

    /** First [LENGTH] alphanumeric, uppercased characters of the device id. */
    fun from(deviceId: String): String {
        val cleaned = deviceId.filter { it.isLetterOrDigit() }.uppercase()
        // Fewer than six letters or digits throws; "ab-12:cd" cleans to "AB12CD" and passes.
        require(cleaned.length >= LENGTH) { "Device id is too short" }
        return cleaned.take(LENGTH)
    }
}
