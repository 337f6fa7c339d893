/*
 * Backs the "sync now" button: a tap asks the sync engine for a pass as soon as possible.
 */
package com.example.happylandpos.ui.common

import androidx.lifecycle.ViewModel
import com.example.happylandpos.domain.sync.SyncControl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Requests an immediate sync pass on behalf of [SyncNowButton]. */
@HiltViewModel
class SyncNowViewModel @Inject constructor(
    private val sync: SyncControl,
) : ViewModel() {

    /** Asks the sync engine to run now. */
    fun syncNow() {
        sync.requestSync()
    }
}
