/*
 * Whether the device has a working internet connection.
 */
package com.example.happylandpos.domain.repository

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    /** True while a validated network is available; emits on every change. */
    fun isOnline(): Flow<Boolean>
}
