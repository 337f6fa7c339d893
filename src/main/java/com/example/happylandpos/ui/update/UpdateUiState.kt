/*
 * The update dialog's states: nothing to offer, a newer build on offer, its download under way
 * with the fraction done, the install waiting for the user's permission, or a failed download or
 * install. Every state but None carries the build it is about.
 */
package com.example.happylandpos.ui.update

import com.example.happylandpos.data.update.AppUpdate

/** What [UpdateDialog] shows. */
sealed interface UpdateUiState {
    data object None : UpdateUiState
    data class Available(val update: AppUpdate) : UpdateUiState
    /** [progress] runs from 0 to 1. */
    data class Downloading(val update: AppUpdate, val progress: Float) : UpdateUiState
    data class NeedsPermission(val update: AppUpdate) : UpdateUiState
    data class Failed(val update: AppUpdate) : UpdateUiState
}
