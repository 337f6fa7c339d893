/*
 * Maps a tenant and an optional license DTO to setting rows to store.
 */
package com.example.happylandpos.data.license

import com.example.happylandpos.data.auth.LicenseDto
import com.example.happylandpos.data.local.entity.SettingEntity

fun interface LicenseRowsEncoder {
    fun rows(tenantId: String, dto: LicenseDto?): List<SettingEntity>
    /**
     * NONE ignores both arguments and always returns an empty list.
     */
    companion object { val NONE: LicenseRowsEncoder = LicenseRowsEncoder { _, _ -> emptyList() } }
}
