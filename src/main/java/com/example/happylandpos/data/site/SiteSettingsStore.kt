/*
 * Keeps three site values in the local settings table and rebuilds them into one object for
 * readers. A refresh writes them only after a successful online call, and observers see the change
 * through the combined flow because both sides use the same keys. URLs pass through
 * SiteSettings.safeUrl, and the attempt limit is clamped to 0–100 on both write and read.
 */
package com.example.happylandpos.data.site

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.online.onlineCall
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.site.SiteSettings
import com.example.happylandpos.domain.site.SiteSettingsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.serialization.json.Json

/**
 * Implements [SiteSettingsRepository] — caches the site settings (website URL, web URL and the
 * login-attempt limit) so they are available offline.
 *
 * [refresh] pulls the public branding from the online API and persists each field into the
 * `settings` table under the device-wide `_device` tenant; [observe] combines those three keys
 * back into one [SiteSettings] flow.
 */
@Singleton
class SiteSettingsStore @Inject constructor(
    private val api: OnlineApi,
    private val settings: SettingsDao,
    private val json: Json,
) : SiteSettingsRepository {

    /**
     * combine first emits after each of the three key flows has emitted once, then again whenever
     * any of them changes; a missing row or a non-numeric limit reads as 0, and a stored "250"
     * reads as 100.
     */
    override fun observe(): Flow<SiteSettings> = combine(
        settings.observe("_device", WEBSITE_KEY),
        settings.observe("_device", WEB_KEY),
        settings.observe("_device", MAX_ATTEMPTS_KEY),
    ) { website, web, max ->
        SiteSettings(
            SiteSettings.safeUrl(website?.value),
            SiteSettings.safeUrl(web?.value),
            max?.value?.toIntOrNull()?.coerceIn(0, 100) ?: 0,
        )
    }

    override suspend fun refresh() {
        val branding = onlineCall(json) { api.publicBranding() }
        // Any non-Ok result leaves the cached rows untouched, so the last stored settings stay in
        // use while offline.
        if (branding !is Online.Ok) return
        val dto = branding.value
        settings.upsert(SettingEntity("_device", WEBSITE_KEY, SiteSettings.safeUrl(dto.websiteUrl).orEmpty()))
        settings.upsert(SettingEntity("_device", WEB_KEY, SiteSettings.safeUrl(dto.webUrl).orEmpty()))
        settings.upsert(SettingEntity("_device", MAX_ATTEMPTS_KEY, dto.loginMaxAttempts.coerceIn(0, 100).toString()))
    }

    companion object {
        const val WEBSITE_KEY = "site.website_url"
        const val WEB_KEY = "site.web_url"
        const val MAX_ATTEMPTS_KEY = "site.login_max_attempts"
    }
}
