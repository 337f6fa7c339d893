/*
 * Reads the device tenant once at creation and publishes the outcome as a nullable flag for
 * observers to collect.
 */
package com.example.happylandpos.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Exposes whether no tenant is registered on this device yet.
@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val deviceTenant: GetDeviceTenantUseCase,
) : ViewModel() {

    private val _fresh = MutableStateFlow<Boolean?>(null)      // null = still reading
    val fresh: StateFlow<Boolean?> = _fresh.asStateFlow()

    init {
        // Clearing the view model first cancels this read and leaves fresh at null; otherwise
        // fresh becomes true only when the use case returns null.
        viewModelScope.launch { _fresh.value = deviceTenant() == null }
    }
}
