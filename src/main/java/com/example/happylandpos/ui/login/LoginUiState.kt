/*
 * The login form's state and the provisioning prompt that can sit on top of it.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.ui.common.UiMessage

/** Everything the login screen shows. */
data class LoginUiState(
    val tenantCode: String = "",
    val username: String = "",
    val password: String = "",
    val passwordVisible: Boolean = false,
    val submitting: Boolean = false,
    val error: UiMessage? = null,
    val notice: UiMessage? = null,
    /** Set after too many wrong attempts: no login before this time (epoch ms). */
    val lockedUntil: Long? = null,
    val provisioning: ProvisioningUi = ProvisioningUi.Hidden,
    /** False once the device belongs to a business: the code is then not asked for. */
    val tenantCodeEditable: Boolean = true,
    val savedUsername: String? = null,
    val isBindingMode: Boolean = false,
) {
    /** A login may be sent: none is running. Field checks are the use case's. */
    val canSubmit: Boolean get() = !submitting
}

/** The setup-file import prompt. */
sealed interface ProvisioningUi {
    data object Hidden : ProvisioningUi

    /** A file was read; its passcode is asked for. */
    data class AskPasscode(
        val fileText: String,
        val working: Boolean = false,
        val error: UiMessage? = null,
    ) : ProvisioningUi
}
