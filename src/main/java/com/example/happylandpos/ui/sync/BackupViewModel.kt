/*
 * Holds the backup screen's state in a StateFlow and runs one export at a time. The user's role,
 * read once at construction, decides canStart. Password edits are capped and clear any message.
 * start passes the password to the export use case on viewModelScope, then turns its result, or
 * any exception that is not a cancellation, into a message.
 */
package com.example.happylandpos.ui.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.usecase.backup.BackupResult
import com.example.happylandpos.domain.usecase.backup.ExportBackupUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.OutputStream
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Exports a password-protected backup to an OutputStream.
 * The password and confirmation are cleared on success.
 */
@HiltViewModel
class BackupViewModel
@Inject
constructor(
    sessions: SessionManager,
    private val export: ExportBackupUseCase,
) : ViewModel() {
    private val _state: MutableStateFlow<BackupUiState>
    val state: StateFlow<BackupUiState>

    init {
        // The role is read only once, so a later session change does not update canStart; with no
        // active session the role is null and canStart is false.
        val role = (sessions.state.value as? SessionState.Active)?.session?.role
        _state = MutableStateFlow(BackupUiState(canStart = role != null && export.canExport(role)))
        state = _state.asStateFlow()
    }

    fun onPassword(v: String) {
        // Input is cut to 128 characters, and each edit clears any message so an old result does
        // not stay on screen.
        _state.update { it.copy(password = v.take(128), message = null) }
    }

    fun onConfirm(v: String) {
        _state.update { it.copy(confirm = v.take(128), message = null) }
    }

    /**
     * Closes [output] without exporting while an export runs or when the current user may not
     * export.
     */
    fun start(output: OutputStream?) {
        // This snapshot is taken before launching, so the export uses the password as it was when
        // start was called, even if it is edited during the export.
        val s = _state.value
        if (s.busy || !s.canStart) {
            // The stream is still closed, so it is not left open when the export is refused.
            output?.close()
            return
        }
        if (output == null) {
            _state.update { it.copy(message = UiMessage(R.string.backup_failed), done = false) }
            return
        }
        if (s.password != s.confirm) {
            output.close()
            _state.update { it.copy(message = UiMessage(R.string.reg_err_mismatch), done = false) }
            return
        }
        // busy is set before the coroutine starts, and every result branch below resets it to
        // false.
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val result = try {
                // use closes the stream whether export returns or throws; the password is passed
                // as a new char array.
                output.use { export(s.password.toCharArray(), it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                BackupResult.Failed
            }
            _state.update {
                when (result) {
                    // Only success clears both password fields and sets done; the other outcomes
                    // keep the entered text so the user can try again.
                    BackupResult.Done -> it.copy(busy = false, done = true, password = "", confirm = "", message = UiMessage(R.string.backup_done))
                    BackupResult.WeakPassword -> it.copy(busy = false, message = UiMessage(R.string.backup_weak), done = false)
                    BackupResult.NotAllowed -> it.copy(busy = false, message = UiMessage(R.string.reprint_not_allowed), done = false)
                    BackupResult.Failed -> it.copy(busy = false, message = UiMessage(R.string.backup_failed), done = false)
                }
            }
        }
    }
}
