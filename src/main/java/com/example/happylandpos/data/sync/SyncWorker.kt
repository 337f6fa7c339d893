/*
 * Runs the sync engine as a WorkManager job, once per execution. Only a Retry outcome asks
 * WorkManager to reschedule. When the work runs in the foreground, it shows a low-importance
 * ongoing notification on its own channel.
 */
package com.example.happylandpos.data.sync

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.example.happylandpos.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val engine: SyncEngine,
) : CoroutineWorker(context, params) {

    /**
     * Every other SyncOutcome reports success, so that run is not retried.
     */
    override suspend fun doWork(): Result = when (engine.syncAll()) {
        is SyncOutcome.Retry -> Result.retry()
        else -> Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val nm = NotificationManagerCompat.from(applicationContext)
        // The channel must exist before a notification uses it on Android 8 and later. Creating it
        // again with the same id only updates its name.
        nm.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(applicationContext.getString(R.string.sync_channel))
                .build(),
        )
        val notification: Notification = NotificationCompat.Builder(applicationContext, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(applicationContext.getString(R.string.sync_running))
            .setOngoing(true)
            .build()
        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL = "sync"
        /**
         * A fixed id means each foreground run replaces the same notification instead of adding
         * another.
         */
        const val NOTIFICATION_ID = 7001
    }
}
