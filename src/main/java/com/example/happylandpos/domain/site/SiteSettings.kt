/*
 * The public settings of the service that the app shows offline: the website and back-office
 * links, and the sign-in attempt limit. Links are accepted only in a form safe to open.
 */
package com.example.happylandpos.domain.site

import kotlinx.coroutines.flow.Flow

/** Public site settings; a null URL is unset and its link is not offered. */
data class SiteSettings(
    val websiteUrl: String? = null,
    val webUrl: String? = null,
    val loginMaxAttempts: Int = 0,
) {
    companion object {
        /**
         * [raw] trimmed when it is an https URL of at most 200 characters without whitespace or
         * control characters, else null.
         */
        fun safeUrl(raw: String?): String? {
            val url = raw?.trim() ?: return null
            if (url.length > 200 || !url.startsWith("https://") || url.length == "https://".length) return null
            return url.takeIf { u -> u.none { it.isWhitespace() || it.isISOControl() } }
        }
    }
}

/** The cached site settings. */
interface SiteSettingsRepository {
    fun observe(): Flow<SiteSettings>

    /** Fetches the settings from the server; keeps the cached ones when that fails. */
    suspend fun refresh()
}
