/*
 * Backs the login form by holding one immutable LoginUiState in a StateFlow, which every form
 * edit, login result, provisioning step and session event replaces through update and copy. Login,
 * provisioning import and the tenant lookup run in viewModelScope coroutines, rethrow cancellation
 * and turn any other exception into null, which becomes a generic error. Provisioning takes two
 * steps: the chosen file is read into text and shown as a passcode prompt, then the passcode
 * imports that text. A successful import re-runs the tenant lookup that also runs at construction,
 * and that lookup decides whether the tenant code field is editable.
 */
package com.example.happylandpos.ui.login

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.data.files.TextFileReader
import com.example.happylandpos.domain.auth.InputError
import com.example.happylandpos.domain.auth.LoginResult
import com.example.happylandpos.domain.auth.LogoutReason
import com.example.happylandpos.domain.auth.ProvisioningResult
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase
import com.example.happylandpos.domain.usecase.auth.ImportProvisioningUseCase
import com.example.happylandpos.domain.usecase.auth.LoginUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val login: LoginUseCase,
    private val getDeviceTenant: GetDeviceTenantUseCase,
    private val importProvisioning: ImportProvisioningUseCase,
    private val fileReader: TextFileReader,
    private val sessions: SessionManager,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state.asStateFlow()

    init {
        refreshTenantField()
        viewModelScope.launch {
            // This collection lasts as long as the ViewModel. Only REVOKED produces a message, and
            // every other logout reason is ignored.
            sessions.endedBecause.collect { reason ->
                if (reason == LogoutReason.REVOKED) {
                    _state.update { it.copy(error = UiMessage(R.string.login_error_signed_out)) }
                }
            }
        }
    }

    // ---------- form ----------

    fun onTenantCodeChange(value: String) {
        // The value is cut before it is upper-cased, so "abc123xyz" becomes "ABC123XY". Every edit
        // also clears any shown error.
        val clean = value.take(8).uppercase()
        _state.update { it.copy(tenantCode = clean, error = null) }
    }

    fun onUsernameChange(value: String) {
        // Usernames are capped at 64 characters, while the password is stored as typed.
        _state.update { it.copy(username = value.take(64), error = null) }
    }

    fun onPasswordChange(value: String) {
        _state.update { it.copy(password = value, error = null) }
    }

    fun onTogglePasswordVisible() {
        _state.update { it.copy(passwordVisible = !it.passwordVisible) }
    }

    fun onLoginClick() {
        // The values are read once here, so edits made while the request is running do not change
        // what gets sent.
        val s = _state.value
        if (!s.canSubmit) return
        // Any earlier notice is cleared as well, so a provisioning success message does not
        // outlive a new attempt.
        _state.update { it.copy(submitting = true, error = null, notice = null) }
        viewModelScope.launch {
            val result = try {
                login(s.tenantCode, s.username, s.password.toCharArray())
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope still stops the coroutine,
                // and only other failures are swallowed.
                throw ce
            } catch (_: Exception) {
                null
            }
            _state.update { it.applyResult(result) }
        }
    }

    // A null result means the login attempt failed with an exception.
    private fun LoginUiState.applyResult(result: LoginResult?): LoginUiState {
        // Every outcome ends submitting and empties the password, so a retry always needs the
        // password typed again.
        val base = copy(submitting = false, password = "")
        return when (result) {
            is LoginResult.Success -> base.copy(lockedUntil = null)
            is LoginResult.InvalidCredentials ->
                base.copy(
                    error = result.attemptsLeft?.let {
                        // When attemptsLeft is 2, the message is formatted with 2. When it is
                        // null, the message without a limit is used instead.
                        UiMessage(R.string.login_error_invalid, listOf(it))
                    } ?: UiMessage(R.string.login_error_invalid_no_limit),
                )
            is LoginResult.Locked -> base.copy(lockedUntil = result.untilUtc)
            // Locked, above, sets only lockedUntil and no error text. Success clears lockedUntil
            // again.
            LoginResult.UserInactive ->
                base.copy(error = UiMessage(R.string.login_error_inactive))
            LoginResult.TenantBlocked ->
                base.copy(error = UiMessage(R.string.login_error_tenant_blocked))
            LoginResult.NeedsOnlineSetup ->
                base.copy(error = UiMessage(R.string.login_error_needs_online))
            LoginResult.NeedsOnlineCheck ->
                base.copy(error = UiMessage(R.string.login_error_online_check))
            LoginResult.ServerError ->
                base.copy(error = UiMessage(R.string.login_error_server))
            is LoginResult.InvalidInput ->
                base.copy(error = UiMessage(inputErrorRes(result.error)))
            null -> base.copy(error = UiMessage(R.string.error_generic))
        }
    }

    // ---------- provisioning ----------

    fun onProvisioningFileChosen(uri: Uri) {
        viewModelScope.launch {
            // Reading the file sets no busy flag. A null text shows the file error and leaves the
            // prompt as it was.
            val text = fileReader.read(uri)
            _state.update {
                if (text == null) {
                    it.copy(error = UiMessage(R.string.provisioning_error_file))
                } else {
                    // The raw file text stays inside AskPasscode until the passcode step uses it.
                    it.copy(error = null, provisioning = ProvisioningUi.AskPasscode(text))
                }
            }
        }
    }

    fun onProvisioningPasscode(passcode: String) {
        // This only acts while the passcode prompt is showing. An empty passcode or an import
        // already running is ignored, which prevents double submission.
        val current = _state.value.provisioning as? ProvisioningUi.AskPasscode ?: return
        if (passcode.isEmpty()) return
        if (current.working) return
        _state.update {
            it.copy(provisioning = current.copy(working = true, error = null))
        }
        viewModelScope.launch {
            val result = try {
                // The file text comes from the prompt state captured above, not from a fresh read
                // of the state.
                importProvisioning(current.fileText, passcode.toCharArray())
            } catch (ce: CancellationException) {
                throw ce
            } catch (_: Exception) {
                null
            }
            // Any other result, including null from an exception, keeps the prompt open with
            // working cleared and an error attached.
            if (result is ProvisioningResult.Imported) {
                _state.update {
                    it.copy(
                        provisioning = ProvisioningUi.Hidden,
                        notice = UiMessage(R.string.provisioning_done),
                        error = null,
                    )
                }
                // The tenant is looked up again so the newly provisioned tenant can lock the
                // tenant code field.
                refreshTenantField()
            } else {
                val errRes = provisioningErrorRes(result)
                _state.update {
                    it.copy(provisioning = current.copy(working = false, error = UiMessage(errRes)))
                }
            }
        }
    }

    fun onProvisioningDismiss() {
        _state.update { it.copy(provisioning = ProvisioningUi.Hidden) }
    }

    // When the device already has a tenant, the tenant code field is cleared and locked.
    private fun refreshTenantField() {
        viewModelScope.launch {
            val tenant = try {
                getDeviceTenant()
            } catch (ce: CancellationException) {
                throw ce
            } catch (_: Exception) {
                null
            }
            _state.update {
                // A found tenant also discards any tenant code already typed. A failed lookup
                // counts as no tenant, which leaves the field editable.
                if (tenant != null) it.copy(tenantCode = "", tenantCodeEditable = false)
                else it.copy(tenantCodeEditable = true)
            }
        }
    }

    private fun inputErrorRes(error: InputError): Int = when (error) {
        InputError.TENANT_CODE_REQUIRED -> R.string.login_error_tenant_required
        InputError.USERNAME_REQUIRED -> R.string.login_error_username_required
        InputError.PASSWORD_REQUIRED -> R.string.login_error_password_required
        InputError.PASSWORD_TOO_LONG -> R.string.login_error_password_too_long
        InputError.INVALID_CHARACTERS -> R.string.login_error_invalid_chars
    }

    /**
     * A null result or any result not listed here maps to the generic error.
     */
    private fun provisioningErrorRes(result: ProvisioningResult?): Int = when (result) {
        ProvisioningResult.WrongPasscode -> R.string.provisioning_error_passcode
        ProvisioningResult.Expired -> R.string.provisioning_error_expired
        ProvisioningResult.InvalidFile -> R.string.provisioning_error_file
        else -> R.string.error_generic
    }
}
