/*
 * Reads and clears the onboarding wizard's pending flag for the active session's tenant, which
 * each method resolves from the session state's current value at call time.
 */
package com.example.happylandpos.domain.usecase.registration

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.registration.OnboardingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Wizard lifecycle, tracked through the onboarding repository. */
class WizardUseCases @Inject constructor(
    private val sessions: SessionManager,
    private val onboarding: OnboardingRepository,
) {
    fun observePending(): Flow<Boolean> {
        val session = (sessions.state.value as? SessionState.Active)?.session
        // The flow stays bound to the tenant seen at this call, and having no tenant yields a
        // constant false.
        val tenantId = session?.tenantId ?: return flowOf(false)
        return onboarding.observeWizardPending(tenantId)
    }

    suspend fun finish() {
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return
        // With no tenant ID, finish does nothing and reports nothing.
        val tenantId = session.tenantId ?: return
        onboarding.setWizardPending(tenantId, false)
    }
}
