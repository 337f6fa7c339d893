/*
 * The cached licence as LicenseStore keeps it in the license.state settings row: the server's
 * licence as received, and the monotonic clock reading taken when it was stored.
 */
package com.example.happylandpos.data.license

import com.example.happylandpos.data.auth.LicenseDto
import kotlinx.serialization.Serializable

/** [license] as the server sent it; [elapsedAtSync] is MonotonicClock.elapsedMs() at that time. */
@Serializable
data class StoredLicense(
    val license: LicenseDto,
    val elapsedAtSync: Long,
)
