/*
 * Drives the update dialog. On creation it asks AppUpdater for a newer build and offers it.
 * update downloads the APK with progress and hands it to the package installer, or asks for the
 * install permission first; coming back to the screen with the permission granted continues the
 * install. later closes the dialog (stopping a running download) until the next start.
 */
package com.example.happylandpos.ui.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.data.update.AppUpdate
import com.example.happylandpos.data.update.AppUpdater
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Offers, downloads and installs a newer build of the app. */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val updater: AppUpdater,
) : ViewModel() {
    private val _state = MutableStateFlow<UpdateUiState>(UpdateUiState.None)
    val state: StateFlow<UpdateUiState> = _state.asStateFlow()

    /** The downloaded APK and the build it belongs to, kept so a retry need not download again. */
    private var apk: Pair<AppUpdate, File>? = null
    private var download: Job? = null

    init {
        viewModelScope.launch {
            updater.check()?.let { found -> _state.value = UpdateUiState.Available(found) }
        }
    }

    /** Continues a waiting install once the user has granted the permission in Settings. */
    fun onResume() {
        val s = _state.value
        if (s is UpdateUiState.NeedsPermission && updater.canInstall()) install(s.update)
    }

    fun openPermissionSettings() = updater.openPermissionSettings()

    /** Downloads the offered build (unless it is already downloaded) and installs it. */
    fun update() {
        val target = when (val s = _state.value) {
            is UpdateUiState.Available -> s.update
            is UpdateUiState.Failed -> s.update
            else -> return
        }
        if (apk?.first == target) {
            install(target)
            return
        }
        _state.value = UpdateUiState.Downloading(target, 0f)
        download = viewModelScope.launch {
            val file = try {
                updater.download(target) { p ->
                    // Progress after later() must not bring the dialog back.
                    _state.update { if (it is UpdateUiState.Downloading) UpdateUiState.Downloading(target, p) else it }
                }
            } catch (e: IOException) {
                null
            } catch (e: IllegalArgumentException) {
                null // the manifest's url is not an http(s) address
            }
            if (file == null) {
                _state.value = UpdateUiState.Failed(target)
                return@launch
            }
            apk = target to file
            install(target)
        }
    }

    /** Closes the dialog and stops a running download. */
    fun later() {
        download?.cancel()
        _state.value = UpdateUiState.None
    }

    /**
     * Without the permission the dialog asks for it; otherwise the file goes to the installer and
     * the offer stays open, so a cancelled system prompt can be answered again.
     */
    private fun install(target: AppUpdate) {
        val file = apk?.second ?: return
        if (!updater.canInstall()) {
            _state.value = UpdateUiState.NeedsPermission(target)
            return
        }
        _state.value = try {
            updater.install(file)
            UpdateUiState.Available(target)
        } catch (e: IOException) {
            UpdateUiState.Failed(target)
        } catch (e: SecurityException) {
            UpdateUiState.Failed(target)
        }
    }
}
