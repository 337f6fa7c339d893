/*
 * Keeps one JPEG per catalog item in the app's files directory. Beside it sit a .ver file, holding
 * the catalog version the JPEG matches, and a .pending marker while a local change waits for
 * upload. Reads serve the disk copy whenever it is pending or its version matches, and go to the
 * network only otherwise. Setting a photo shrinks it, writes it, marks it pending and tries an
 * upload, and uploadPending retries every marked item. Each public entry point checks the id with
 * safe before the id becomes part of a file name.
 */
package com.example.happylandpos.data.catalog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.domain.registration.Online
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Item pictures: disk-cached JPEGs, uploaded to and fetched from the cloud. */
@Singleton
class ItemImageStore @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val api: ItemImageApi,
    private val caller: AuthorizedCaller,
    private val sync: SyncEngine,
) {
    /**
     * Re-evaluated on every access, so mkdirs runs each time and recreates the folder if it was
     * removed.
     */
    private val dir: File get() = File(context.filesDir, "item_images").apply { mkdirs() }

    private fun picture(id: String) = File(dir, "$id.jpg")

    private fun version(id: String) = File(dir, "$id.ver")

    private fun pending(id: String) = File(dir, "$id.pending")

    /** The bitmap for [itemId], or null when there's no picture. */
    suspend fun bitmap(itemId: String, imageVer: Long?): Bitmap? = withContext(Dispatchers.IO) {
        if (!safe(itemId)) return@withContext null
        val file = picture(itemId)
        // A pending local photo always wins, so a download never overwrites a picture that has not
        // been uploaded yet.
        if (pending(itemId).exists()) return@withContext decode(file)
        // Cache hit: the version we hold matches the catalog's — hot path, zero network.
        if (imageVer != null && file.exists() &&
            version(itemId).takeIf(File::exists)?.readText() == imageVer.toString()
        ) {
            return@withContext decode(file)
        }
        // Without a catalog version, null is returned even if a JPEG is cached; the file is left
        // on disk.
        if (imageVer == null) return@withContext null

        val online = caller.call { deviceId, bearer -> api.get(deviceId, bearer, itemId).use { it.bytes() } }
        // Not fetched, or an oversize payload: keep what we have.
        if (online !is Online.Ok || online.value.size > 500_000) return@withContext decode(file)
        // The bytes are written before the version, so if the byte write throws, the old version
        // no longer matches and the next call fetches again.
        file.writeBytes(online.value)
        version(itemId).writeText(imageVer.toString())
        decode(file)
    }

    /** Store a newly picked photo (shrunk locally), then upload it. */
    suspend fun set(itemId: String, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        if (!safe(itemId)) return@withContext false
        val bytes = shrink(uri) ?: return@withContext false
        picture(itemId).writeBytes(bytes)
        // Deleting the version forces a cache miss, and the pending marker stops bitmap from
        // downloading over this photo until an upload succeeds.
        version(itemId).delete()
        pending(itemId).writeText("1")
        // True only means the local copy was stored; a failed upload leaves the marker for
        // uploadPending.
        upload(itemId)
        true
    }

    /** Remove the photo locally and in the cloud (best effort). */
    suspend fun remove(itemId: String): Any = withContext(Dispatchers.IO) {
        if (!safe(itemId)) return@withContext Unit
        picture(itemId).delete()
        version(itemId).delete()
        pending(itemId).delete()
        caller.call { deviceId, bearer -> api.delete(deviceId, bearer, itemId) }
        Unit
    }

    /** Upload every locally-changed picture. */
    suspend fun uploadPending() = withContext(Dispatchers.IO) {
        // The id is taken back from the marker's file name; upload returns quietly if the picture
        // itself is gone.
        dir.listFiles { file -> file.name.endsWith(".pending") }
            ?.forEach { upload(it.name.removeSuffix(".pending")) }
    }

    private suspend fun upload(itemId: String) {
        val bytes = picture(itemId).takeIf(File::exists)?.readBytes() ?: return
        val payload = ItemImageBody(Base64.encodeToString(bytes, Base64.NO_WRAP))
        var online = caller.call { deviceId, bearer -> api.put(deviceId, bearer, itemId, payload) }
        // Only Online.Failed triggers the sync and the single retry; any result other than
        // Online.Ok keeps the pending marker.
        if (online is Online.Failed) {
            // Sync first, then retry once.
            sync.syncAll()
            online = caller.call { deviceId, bearer -> api.put(deviceId, bearer, itemId, payload) }
        }
        if (online is Online.Ok) {
            pending(itemId).delete()
            // With no imageVer in the reply, no version file is written, so the next bitmap call
            // that has a catalog version downloads again.
            online.value.imageVer?.let { version(itemId).writeText(it.toString()) }
        }
    }

    private fun shrink(uri: Uri): ByteArray? = runCatching {
        // First pass: bounds only. Then decode with an inSampleSize (the largest power of two that keeps
        // the decoded side at or above the cap) before any full-resolution bitmap lands in memory.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }

        var sample = 1
        // For a 4000×3000 photo, 2000, 1000 and 500 all stay at or above 480, so sample becomes 8,
        // and 250 stops the loop; the decode is about 500×375.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        val decoded = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return@runCatching null

        // Second pass: downscale to the exact side cap.
        val scale = MAX_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
        // Continuing the example, scale 0.96 gives 480×360; smaller images keep their size because
        // scale is at least 1.
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * scale).toInt().coerceAtLeast(1),
                (decoded.height * scale).toInt().coerceAtLeast(1),
                true,
            )
        } else {
            decoded
        }
        // Settle under the byte budget at the highest quality that fits.
        var quality = 85
        var compressed: ByteArray
        // Tries qualities 85, 70, 55, 40 and 25; once quality drops to 10 the loop ends, and a
        // result still over MAX_BYTES yields null.
        do {
            compressed = ByteArrayOutputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.toByteArray()
            }
            quality -= 15
        } while (compressed.size > MAX_BYTES && quality > 20)
        if (compressed.size > MAX_BYTES) null else compressed
    }.getOrNull()

    private fun decode(file: File): Bitmap? = if (file.exists()) {
        // A file that is not a readable image gives null rather than an exception.
        runCatching { BitmapFactory.decodeFile(file.path) }.getOrNull()
    } else {
        null
    }

    // Ids become file names — keep them path-safe.
    private fun safe(id: String): Boolean = id.isNotEmpty() && id.length <= 64 &&
        id.all { it.isLetterOrDigit() || it == '-' || it == '_' }

    private companion object {
        const val MAX_SIDE = 480
        const val MAX_BYTES = 250_000
    }
}
