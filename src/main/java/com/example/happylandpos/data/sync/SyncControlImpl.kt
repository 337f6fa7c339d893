/*
 * The sync screen's view of the engine: requests go to the scheduler, the backlog is the status
 * DAO's count, the info joins the last successful pass (a settings row the engine writes), the
 * scheduler's running flag and ClockMonitor's limited flag, and the history is the sync log.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.SyncLogDao
import com.example.happylandpos.data.local.dao.SyncStatusDao
import com.example.happylandpos.domain.sync.SyncControl
import com.example.happylandpos.domain.sync.SyncInfo
import com.example.happylandpos.domain.sync.SyncLogEntry
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/** [SyncControl] on the scheduler, the sync tables and the clock monitor. */
class SyncControlImpl @Inject constructor(
    private val scheduler: SyncScheduler,
    private val settings: SettingsDao,
    private val syncLog: SyncLogDao,
    private val clockMonitor: ClockMonitor,
    private val status: SyncStatusDao,
) : SyncControl {

    override fun requestSync() = scheduler.requestNow()

    override fun observeBacklog(tenantId: String): Flow<Int> = status.observeUploadBacklog(tenantId)

    override fun observeInfo(tenantId: String): Flow<SyncInfo> = combine(
        settings.observe(tenantId, SyncEngine.LAST_SUCCESS),
        scheduler.observeRunning(),
        clockMonitor.observeLimited(),
    ) { last, running, limited -> SyncInfo(last?.value?.toLongOrNull(), running, limited) }

    override fun observeLog(tenantId: String, limit: Int): Flow<List<SyncLogEntry>> =
        syncLog.observeRecent(tenantId, limit).map { rows ->
            rows.map { SyncLogEntry(it.createdAt, it.code, it.ok, it.uploaded, it.downloaded, it.failed) }
        }
}
