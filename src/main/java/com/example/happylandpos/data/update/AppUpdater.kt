/*
 * Keeps the app up to date from the backend. check reads the update manifest at v1/app/update
 * (relative to the API base URL NetworkModule uses) and offers it only when its versionCode is
 * above this build's; download streams the APK into cacheDir/update/ and reports progress; install
 * writes the file into a PackageInstaller session and commits it, and the system's confirmation
 * screen is started when the session's status broadcast asks for the user.
 */
package com.example.happylandpos.data.update

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.example.happylandpos.BuildConfig
import com.example.happylandpos.di.NetworkModule
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/** A published build as the update manifest describes it; [url] is the APK's absolute address. */
@Serializable
data class AppUpdate(
    val versionCode: Int,
    val versionName: String,
    val sizeBytes: Long,
    val url: String,
) {
    /** The APK's size in megabytes with one decimal, for the dialog's text. */
    val sizeMB: String get() = String.format(Locale.US, "%.1f", sizeBytes / (1024.0 * 1024.0))
}

/** Finds, downloads and installs a newer build of the app. */
@Singleton
class AppUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val client: OkHttpClient,
    private val json: Json,
) {
    /** Whether the status receiver of install sessions is registered yet. */
    private var receiverRegistered = false

    /**
     * The published build when it is newer than this one; null when there is none (the server
     * answers 404), it is not newer, or the manifest cannot be fetched or read.
     */
    suspend fun check(): AppUpdate? = withContext(Dispatchers.IO) {
        val base = System.getProperty(NetworkModule.BASE_URL_PROPERTY) ?: BuildConfig.API_BASE_URL
        try {
            client.newCall(Request.Builder().url(base + MANIFEST_PATH).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) return@use null
                json.decodeFromString(AppUpdate.serializer(), body)
                    .takeIf { it.versionCode > BuildConfig.VERSION_CODE }
            }
        } catch (e: IOException) {
            null
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null // not an http(s) URL
        }
    }

    /**
     * Downloads [update]'s APK, calling [onProgress] with the fraction done (0 to 1) as bytes
     * arrive; the total is the response's length, or the manifest's size when the server sends
     * none. Throws IOException when the download fails.
     */
    suspend fun download(update: AppUpdate, onProgress: (Float) -> Unit): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, DIR).apply { mkdirs() }
        // Earlier downloads are dropped so only one APK takes space.
        dir.listFiles()?.forEach { it.delete() }
        val file = File(dir, "happyland-${update.versionCode}.apk")
        client.newCall(Request.Builder().url(update.url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            val total = body.contentLength().takeIf { it > 0 } ?: update.sizeBytes
            var done = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER)
                    while (true) {
                        ensureActive()
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) onProgress((done.toFloat() / total).coerceAtMost(1f))
                    }
                }
            }
        }
        onProgress(1f)
        file
    }

    /** Whether the user lets this app install packages (Settings, "install unknown apps"). */
    fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    /** Opens the system page where the user allows this app to install packages. */
    fun openPermissionSettings() {
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${context.packageName}"),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Hands [apk] to the package installer; the system asks the user to confirm the install. */
    fun install(apk: File) {
        registerReceiver()
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            session.openWrite(APK_NAME, 0, apk.length()).use { output ->
                apk.inputStream().use { it.copyTo(output) }
                session.fsync(output)
            }
            val status = Intent(statusAction()).setPackage(context.packageName)
            // Mutable, so the installer can add the status and its confirmation intent.
            val pending = PendingIntent.getBroadcast(
                context, sessionId, status, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            session.commit(pending.intentSender)
        }
    }

    private fun statusAction(): String = "${context.packageName}.UPDATE_STATUS"

    /** Starts the system's confirmation screen when a session reports that it waits for the user. */
    @Synchronized
    private fun registerReceiver() {
        if (receiverRegistered) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) return
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(statusAction()), ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        receiverRegistered = true
    }

    private companion object {
        const val MANIFEST_PATH = "v1/app/update"
        const val DIR = "update"
        const val APK_NAME = "happyland.apk"
        const val BUFFER = 64 * 1024
    }
}
