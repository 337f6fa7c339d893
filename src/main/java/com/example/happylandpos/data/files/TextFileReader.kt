/*
 * Reads a content Uri fully into memory on the IO dispatcher and decodes it as UTF-8. It returns
 * null instead of throwing when the stream can't be opened, reading fails, permission is denied,
 * or the size passes the cap.
 */
package com.example.happylandpos.data.files

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 외부 저장소에서 텍스트를 읽는다.
 */
class TextFileReader @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * [uri] 의 텍스트를 읽어 돌려준다.
     *
     * 크기 상한([maxBytes])을 넘으면 읽기를 거부한다.
     *
     * @return 읽은 텍스트. 열기·읽기 실패나 상한 초과면 null.
     */
    suspend fun read(uri: Uri, maxBytes: Int = MAX_BYTES): String? = withContext(Dispatchers.IO) {
        try {
            // When openInputStream returns null, the whole result is null; use closes the stream
            // on every exit, including the early return.
            context.contentResolver.openInputStream(uri)?.use { input ->
                val out = ByteArrayOutputStream()
                val buf = ByteArray(8 * 1024)
                var total = 0
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    total += n
                    // The total is checked before writing, so with the default cap a
                    // 5,242,881-byte file is rejected.
                    if (total > maxBytes) return@withContext null
                    out.write(buf, 0, n)
                }
                // Decoding once at the end keeps multibyte characters split across chunk
                // boundaries intact.
                out.toString(Charsets.UTF_8.name())
            }
        } catch (_: IOException) {
            null
        } catch (_: SecurityException) {
            // 읽기 권한이 없는 uri.
            null
        }
    }

    companion object {
        /** 기본 크기 상한, 5MB. */
        const val MAX_BYTES = 5 * 1024 * 1024
    }
}
