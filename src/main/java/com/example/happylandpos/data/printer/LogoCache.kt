/*
 * Keeps the tenant logo that receipts print at the top. The logo comes from its absolute URL on
 * the backend. The first request in a process fetches it (with a short time limit, so a shop
 * without internet does not hold up a print) and saves the bytes under cacheDir; when the fetch
 * fails, the saved copy is used instead, so receipts keep their logo offline. Whatever was found,
 * or nothing, is then kept in memory for that URL until the process ends.
 */
package com.example.happylandpos.data.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** One logo per URL, from memory, the network or the saved copy, in that order. */
@Singleton
class LogoCache @Inject constructor(
    @ApplicationContext private val context: Context,
    client: OkHttpClient,
) {
    /** The shared client with a tighter limit, since a print waits on this call. */
    private val http = client.newBuilder().callTimeout(FETCH_TIMEOUT_S, TimeUnit.SECONDS).build()

    /** Serialises lookups so two receipts printed together fetch the logo once. */
    private val lock = Mutex()
    private val memory = HashMap<String, Bitmap?>()

    /** The logo at [url], or null when it was never fetched and cannot be fetched now. */
    suspend fun get(url: String): Bitmap? = lock.withLock {
        if (url in memory) return@withLock memory[url]
        val logo = withContext(Dispatchers.IO) {
            val file = fileFor(url)
            val bytes = fetch(url)
            val fresh = bytes?.let(::decode)
            // Only bytes that decode replace the saved copy; saving is best effort.
            if (fresh != null) runCatching { file.parentFile?.mkdirs(); file.writeBytes(bytes) }
            fresh ?: file.takeIf { it.isFile }?.readBytes()?.let(::decode)
        }
        memory[url] = logo
        logo
    }

    private fun fetch(url: String): ByteArray? = try {
        http.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.bytes() else null
        }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null // not an http(s) URL
    }

    private fun decode(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /** The saved copy's file, named by the URL's SHA-256 so each URL keeps its own. */
    private fun fileFor(url: String): File {
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
        return File(File(context.cacheDir, DIR), digest.joinToString("") { "%02x".format(it) })
    }

    private companion object {
        const val DIR = "logos"
        const val FETCH_TIMEOUT_S = 5L
    }
}
