/*
 * Keeps whether a tenant still has the setup guide to go through, as a settings row of that
 * tenant: "true" while pending, "false" once finished; no row reads as not pending.
 */
package com.example.happylandpos.data.registration

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.domain.registration.OnboardingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** [OnboardingRepository] on the settings table. */
class OnboardingStore @Inject constructor(
    private val settings: SettingsDao,
) : OnboardingRepository {

    override fun observeWizardPending(tenantId: String): Flow<Boolean> =
        settings.observe(tenantId, KEY).map { it?.value == "true" }.distinctUntilChanged()

    override suspend fun setWizardPending(tenantId: String, pending: Boolean) =
        settings.upsert(SettingEntity(tenantId, KEY, pending.toString()))

    private companion object {
        const val KEY = "onboarding.wizard_pending"
    }
}
