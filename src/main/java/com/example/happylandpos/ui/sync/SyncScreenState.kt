/*
 * The sync screen's state: connection, upload backlog, the engine's run info and the newest log
 * entries. The defaults are what the screen shows before the first values arrive.
 */
package com.example.happylandpos.ui.sync

import com.example.happylandpos.domain.sync.SyncInfo
import com.example.happylandpos.domain.sync.SyncLogEntry

/** What [SyncScreen] shows about sync. */
data class SyncScreenState(
    val online: Boolean = false,
    val backlog: Int = 0,
    val info: SyncInfo = SyncInfo(lastSuccessUtc = null, running = false, limitedMode = false),
    val log: List<SyncLogEntry> = emptyList(),
)
