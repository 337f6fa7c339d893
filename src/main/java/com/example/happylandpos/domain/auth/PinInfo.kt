/*
 * The quick-unlock record of one user on this device: the PIN hash, whether the phone's own lock
 * (fingerprint or screen lock) may unlock, and the wrong-PIN count.
 */
package com.example.happylandpos.domain.auth

/**
 * Quick-unlock settings of one user. An empty [pinHash] means no PIN is set; the phone lock is
 * [biometricEnabled]. [failedCount] counts wrong PINs since the last correct one.
 */
data class PinInfo(
    val tenantId: String,
    val userId: String,
    val pinHash: String,
    val biometricEnabled: Boolean,
    val failedCount: Int,
) {
    /** A PIN is stored. */
    val hasPin: Boolean get() = pinHash.isNotEmpty()

    /** Some app lock is on: a PIN, the phone lock, or both. */
    val hasLock: Boolean get() = hasPin || biometricEnabled
}
