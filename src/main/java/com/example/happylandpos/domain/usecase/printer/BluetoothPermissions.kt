/*
 * Maps an Android SDK level to the runtime permission names that a Bluetooth connect or scan
 * needs, so callers can request them before acting.
 */
package com.example.happylandpos.domain.usecase.printer

/**
 * Which runtime permissions a Bluetooth action needs, per Android version.
 *
 * Pure data: no android.* imports.
 */
object BluetoothPermissions {

    /**
     * The two functions below return these names unchanged, so callers can pass them straight to
     * the platform's permission request.
     */
    const val CONNECT = "android.permission.BLUETOOTH_CONNECT"
    const val SCAN = "android.permission.BLUETOOTH_SCAN"
    const val LOCATION = "android.permission.ACCESS_FINE_LOCATION"

    /**
     * Permissions required to *print / connect* to a device.
     * Android 12+ (API 31): runtime CONNECT. Below, none.
     */
    fun forConnecting(sdkInt: Int): List<String> =
        if (sdkInt >= 31) listOf(CONNECT) else emptyList()

    /**
     * Permissions required to *discover* nearby devices.
     * Android 12+ needs BLUETOOTH_SCAN and CONNECT. Earlier needs location.
     */
    fun forScanning(sdkInt: Int): List<String> =
        if (sdkInt >= 31) listOf(SCAN, CONNECT) else listOf(LOCATION)
}
