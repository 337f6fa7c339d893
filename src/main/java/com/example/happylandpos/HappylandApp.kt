/*
 * The application: builds the Hilt graph, gives WorkManager the Hilt worker factory, and at start
 * turns on the automatic sync triggers, the live sync watcher and the connection to the saved
 * printer.
 */
package com.example.happylandpos

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.example.happylandpos.data.sync.LiveSyncWatcher
import com.example.happylandpos.data.sync.SyncTriggers
import com.example.happylandpos.domain.repository.PrinterControl
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Without the Hilt Gradle plugin the generated base class is named explicitly. */
@HiltAndroidApp(Application::class)
class HappylandApp : Hilt_HappylandApp(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var printerControl: PrinterControl
    @Inject lateinit var syncTriggers: SyncTriggers
    @Inject lateinit var liveSync: LiveSyncWatcher

    /** Lives as long as the process; a failed child does not stop the others. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Hilt injects the fields in super.onCreate.
        super.onCreate()
        syncTriggers.start()
        liveSync.start()
        // Reconnects the saved printer in the background; no printer configured gives null.
        appScope.launch { printerControl.connectDefault() }
    }
}
