/*
 * Puts SyncWorker on WorkManager: a periodic pass every 15 minutes and one-off passes on request,
 * both only with a network. Each is unique work kept as it is when already queued, so repeated
 * requests don't pile up. A one-off pass runs expedited when the quota allows.
 */
package com.example.happylandpos.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Schedules sync passes. */
@Singleton
class SyncScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val work: WorkManager get() = WorkManager.getInstance(context)

    private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    fun schedulePeriodic() {
        work.enqueueUniquePeriodicWork(
            PERIODIC,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<SyncWorker>(PERIOD_MINUTES, TimeUnit.MINUTES).setConstraints(online).build(),
        )
    }

    fun requestNow() {
        work.enqueueUniqueWork(
            NOW,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<SyncWorker>()
                .setConstraints(online)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build(),
        )
    }

    /** Whether a pass, periodic or requested, is running. */
    fun observeRunning(): Flow<Boolean> = combine(
        work.getWorkInfosForUniqueWorkFlow(PERIODIC),
        work.getWorkInfosForUniqueWorkFlow(NOW),
    ) { periodic, now -> (periodic + now).any { it.state == WorkInfo.State.RUNNING } }

    private companion object {
        const val PERIODIC = "sync.periodic"
        const val NOW = "sync.now"
        /** WorkManager's shortest period. */
        const val PERIOD_MINUTES = 15L
    }
}
